package notification

import android.content.Context
import app.common2.OneDimensionalWriter
import app.control.SdkRegistry
import notification.payload.CampaignPayload

/**
 * A push campaign's background step. Kind 0 (first receipt) has the instance drop its expired push
 * data (inbox messages and shown campaign ids past their expiry); kind 1 hands the shown campaign
 * on to the SDK's payload processing (the inbox).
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
                SdkRegistry.getRepository(context, sdkInstance).deleteExpiredData()
            } else {
                OneDimensionalWriter.processPayload(context, sdkInstance, campaignPayload)
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "CampaignRunnable run() : failed for ${campaignPayload.campaignId}" }
        }
    }
}
