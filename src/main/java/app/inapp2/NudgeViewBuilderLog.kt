/*
 * Builds the log text for a nudge display decision from a campaign id and five visibility,
 * processing and eligibility flags. It is a Function0<String>, so it can be handed over as a
 * message supplier.
 */
package app.inapp2

import kotlin.jvm.functions.Function0

import campaignmodel.InAppCampaign as AdPlacement
import app.holder.StorageManager

internal class NudgeViewBuilderLog(
    @Suppress("UNUSED_PARAMETER") storageManager: StorageManager,
    private val campaign: AdPlacement,
    private val isNudgePositionVisible: Boolean,
    private val isNudgePositionProcessing: Boolean,
    private val isCampaignVisible: Boolean,
    private val isCampaignProcessing: Boolean,
    private val isEligible: Boolean,
) : Function0<String> {
    /**
     * The text is assembled on each invoke call, not at construction.
     */
    override fun invoke(): String {
        return "InApp_8.6.0_ViewBuilder showNudgeInApp() : " +
                " ${campaign.campaignMeta.campaignId} isNudgePositionVisible: $isNudgePositionVisible " +
                "isNudgePositionProcessing: $isNudgePositionProcessing isCampaignVisible: $isCampaignVisible," +
                " isCampaignProcessing: $isCampaignProcessing " +
                " is eligible? $isEligible"
    }
}
