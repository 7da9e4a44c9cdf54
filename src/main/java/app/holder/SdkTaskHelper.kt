package app.holder

import android.content.Context
import android.graphics.Bitmap
import core.model.SdkInstance
import logmessages.CoreUtils
import notification.CacheStrategy
import notification.ComplianceHelper
import notification.payload.CampaignPayload
import notificationcompat.NotificationBuilder
import notificationcompat.NotificationStyle

/**
 * The pieces of one push notification being built: the payload's texts (gcm_title, gcm_alert,
 * gcm_subtext) and its images, downloaded from their URLs.
 */
class SdkTaskHelper(val context: Context, val sdkInstance: SdkInstance, val campaignPayload: CampaignPayload) {

    /** The payload, as the builder's log lines read it. */
    @JvmField
    val tertiary: Any = campaignPayload

    /** A notification's title, text and sub-text. */
    class NotificationContent(val title: String, val text: String, val subText: String)

    val notificationContent = NotificationContent(
        campaignPayload.bundle.getString("gcm_title") ?: "",
        campaignPayload.bundle.getString("gcm_alert") ?: "",
        campaignPayload.bundle.getString("gcm_subtext") ?: ""
    )

    /**
     * The image at [url], taken from memory when [cacheStrategy] keeps it there. The URL's lock is
     * taken for the download; the payload's processing releases it (ComplianceHelper.releaseLock).
     */
    fun loadBitmap(url: String, cacheStrategy: CacheStrategy): Bitmap? {
        ComplianceHelper(sdkInstance).acquireLock(url)
        if (cacheStrategy == CacheStrategy.MEMORY) {
            synchronized(memoryCache) { memoryCache[url] }?.let { return it }
        }
        val bitmap = CoreUtils.fetchBitmap(url) ?: return null
        if (cacheStrategy == CacheStrategy.MEMORY) {
            synchronized(memoryCache) { memoryCache[url] = bitmap }
        }
        return bitmap
    }

    /** Sets the payload's big picture (gcm_image_url) as [builder]'s style; without it, nothing changes. */
    fun buildBigPicture(builder: NotificationBuilder) {
        val url = campaignPayload.extraUrl ?: return
        val picture = CoreUtils.fetchBitmap(url) ?: return
        builder.setStyle(
            NotificationStyle(1).apply {
                bigContentTitle = NotificationBuilder.limitLength(notificationContent.title)
                bigPicture = picture
                if (notificationContent.subText.isNotBlank()) {
                    summaryText = NotificationBuilder.limitLength(notificationContent.subText)
                    summaryTextSet = true
                }
            }
        )
    }

    private companion object {
        val memoryCache = HashMap<String, Bitmap>()
    }
}
