package app.inapp2

import campaignmodel.InAppCampaign
import eo.FailureReason

/** The delivery logger's lines of a campaign's evaluation result: [type] 0 for a batch of campaigns, any other value for one campaign. */
internal class EvaluatorLogMessages(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val campaign: InAppCampaign,
    private val statusCode: FailureReason,
    private val type: Int
) : () -> String {
    override fun invoke(): String = when (type) {
        0 -> "InApp_8.6.0_DeliveryLogger updateStatForCampaigns() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: $statusCode"
        else -> "InApp_8.6.0_DeliveryLogger logPriorityStageFailure() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: $statusCode"
    }
}
