package notification

import android.content.Context
import app.common2.OneDimensionalWriter
import app.control.SdkRegistry
import entity.InboxEntity
import notification.payload.CampaignPayload
import org.json.JSONObject

/**
 * A push campaign's background step. Kind 0 (first receipt) keeps the campaign in the inbox
 * (MESSAGES: the payload's keys as JSON, its received time, expiry and tag); kind 1 hands the shown
 * campaign on to the SDK's payload processing.
 */
internal class CampaignRunnable(
    private val handler: NotificationHandler,
    private val context: Context,
    private val campaignPayload: CampaignPayload,
    private val kind: Int
) : Runnable {
    override fun run() {
        val sdkInstance = handler.sdkInstance
        try {
            if (kind == 0) {
                val bundle = campaignPayload.bundle
                val json = JSONObject()
                for (key in bundle.keySet()) json.put(key, bundle.get(key)?.toString())
                SdkRegistry.getRepository(context, sdkInstance).addInboxMessage(
                    InboxEntity(
                        json.toString(),
                        bundle.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis()),
                        campaignPayload.expiryTime,
                        campaignPayload.pushData.tag,
                        campaignPayload.campaignId
                    )
                )
            } else {
                OneDimensionalWriter.processPayload(context, sdkInstance, campaignPayload)
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "CampaignRunnable run() : failed for ${campaignPayload.campaignId}" }
        }
    }
}
