/*
 * Lazily builds push log text about one campaign. Types 0 to 6 name the payload's campaignId, and
 * any other type reports whether the push data is persistent. The string is only formatted when
 * invoke runs.
 */
package notification

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import pushpayload.CampaignPayload

class CampaignLogMessage(
    owner: Any?,
    @JvmField val payload: CampaignPayload,
    @JvmField val messageType: Int
) : Lambda<String>(0), Function0<String> {

    /**
     * Fields are read from payload on each call, so the text reflects the payload at call time,
     * not at construction.
     */
    override fun invoke(): String {
        return when (messageType) {
            // Types 0 and 1 cover the minimum display check: start, then success.
            0 -> {
                "PushBase_8.3.0_ConditionValidator hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, campaign-id: ${payload.campaignId}"
            }

            1 -> {
                "PushBase_8.3.0_ConditionValidator hasMinimumDisplayCriteriaMet() : Minimum display criteria met, campaign-id: ${payload.campaignId}"
            }

            // Types 2 to 4 trace the already-shown check: start, shown and ignored, then not yet
            // shown.
            2 -> {
                "PushBase_8.3.0_ConditionValidator isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: ${payload.campaignId}"
            }

            3 -> {
                "PushBase_8.3.0_ConditionValidator isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: ${payload.campaignId}"
            }

            4 -> {
                "PushBase_8.3.0_ConditionValidator isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, campaign-id: ${payload.campaignId}"
            }

            5 -> {
                "PushBase_8.3.0_NotificationHandler storeCampaignId() : Storing campaign id: ${payload.campaignId}"
            }

            // Type 6 and the else branch both log dismissNotificationAfterClick; any value outside
            // 0 to 6, negatives included, gives the persistence message.
            6 -> {
                "PushBase_8.3.0_ClickHandler dismissNotificationAfterClick() : Campaign-id: ${payload.campaignId}"
            }

            else -> {
                "PushBase_8.3.0_ClickHandler dismissNotificationAfterClick() : is persistent notification? ${payload.pushData.isPersistent}"
            }
        }
    }
}
