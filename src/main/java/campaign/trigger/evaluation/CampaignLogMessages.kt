/*
 * Picks one fixed log text for the campaign handler and path manager by the integer id held in the
 * instance. Because the class is a zero-argument function, a caller can pass it as a () -> String,
 * and the text is only chosen when invoke runs; invoke is the only member that reads messageId.
 */
package campaign.trigger.evaluation

import kotlin.jvm.internal.Lambda

// The owner instance is accepted but not used.
class CampaignLogMessages(
    owner: Any?,
    @JvmField val messageId: Int
) : Lambda<String>(0), Function0<String> {
    /**
     * Switches on messageId and returns a string constant, so repeated calls with the same id give
     * the same text, and no other state is read or changed.
     */
    override fun invoke(): String {
        return when (messageId) {
            0 -> "AlteDor_1.3.0_CampaignHandler onPrimaryNodeMatched() : path contain hasNot executed event"
            1 -> "AlteDor_1.3.0_CampaignHandler onPrimaryNodeMatched() : primary node reset completed"
            2 -> "AlteDor_1.3.0_CampaignHandler onSdkInitialised() : secondary path expired"
            // Ids 3, 4, 9, 13, 14, 17, 21, 22, 26 and 27 end in a bare colon and space and add no
            // detail beyond the method name.
            3 -> "AlteDor_1.3.0_CampaignHandler onSdkInitialised() : "
            4 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : "
            5 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : processing primary campaigns "
            6 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : node marked"
            7 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : campaign evaluation success"
            8 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : campaign evaluation failed"
            9 -> "AlteDor_1.3.0_CampaignHandler processEventForSecondaryCondition() : "
            10 -> "AlteDor_1.3.0_CampaignHandler processEventForSecondaryCondition() : secondary nodes marked"
            11 -> "AlteDor_1.3.0_CampaignHandler processEventForSecondaryCondition() : campaign evaluation success"
            12 -> "AlteDor_1.3.0_CampaignHandler processEventForSecondaryCondition() : will save the path"
            13 -> "AlteDor_1.3.0_CampaignHandler removeNonActiveCampaign() : "
            14 -> "AlteDor_1.3.0_CampaignHandler resetCampaignPath() : "
            15 -> "AlteDor_1.3.0_CampaignHandler resetCampaignPath() : path reset completed"
            16 -> "AlteDor_1.3.0_CampaignHandler scheduleHasNotJob() : can't schedule job with id as -1"
            17 -> "AlteDor_1.3.0_CampaignHandler scheduleHasNotJob() : "
            18 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation() : campaign not available, will add to evaluation list"
            19 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation() : campaign added in evaluation list"
            20 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation() : all campaign added to list"
            21 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation() : "
            // From id 22 on, and in the fallback, the text names CampaignPathManager instead of
            // CampaignHandler.
            22 -> "AlteDor_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : "
            23 -> "AlteDor_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : second path is empty"
            24 -> "AlteDor_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : first path is empty"
            25 -> "AlteDor_1.3.0_CampaignPathManager buildCampaignTriggeredPath() : no secondary condition available"
            26 -> "AlteDor_1.3.0_CampaignPathManager buildPrimaryTriggeredCondition() : "
            27 -> "AlteDor_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : "
            // Id 28 is the last explicit case; any other value, for example 29 or -1, falls to the
            // else branch and returns the buildSecondaryTriggeredPath text instead of failing.
            28 -> "AlteDor_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : returning single node filters"
            else -> "AlteDor_1.3.0_CampaignPathManager buildSecondaryTriggeredPath() : trigger is of type event"
        }
    }
}
