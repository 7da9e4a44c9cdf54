package app.holder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import core.model.SdkInstance
import notification.CacheStrategy
import notification.ComplianceHelper
import notification.payload.CampaignPayload
import notificationcompat.NotificationBuilder
import notificationcompat.NotificationStyle
import java.net.HttpURLConnection
import java.net.URL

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
        val bitmap = download(url) ?: return null
        if (cacheStrategy == CacheStrategy.MEMORY) {
            synchronized(memoryCache) { memoryCache[url] = bitmap }
        }
        return bitmap
    }

    /** Sets the payload's big picture (gcm_image_url) as [builder]'s style; without it, nothing changes. */
    fun buildBigPicture(builder: NotificationBuilder) {
        val url = campaignPayload.extraUrl ?: return
        val picture = download(url) ?: return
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

    private fun download(url: String): Bitmap? = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            connection.disconnect()
        }
    } catch (throwable: Throwable) {
        sdkInstance.logger.log(1, throwable) { "SdkTaskHelper download() : could not load $url" }
        null
    }

    private companion object {
        val memoryCache = HashMap<String, Bitmap>()
    }
}
