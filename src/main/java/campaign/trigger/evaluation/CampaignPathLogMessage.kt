/*
 * Supplies fixed log texts for CampaignPathManager, choosing one by the index given at
 * construction each time invoke is called.
 */
package campaign.trigger.evaluation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import path.CampaignPathManager

class CampaignPathLogMessage(
    listener: CampaignPathManager,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Returns the text chosen by index: indexes 0 through 28 each have their own case, and 29 or
     * any other value, negative ones included, falls to the else branch. For example, index 3
     * yields the doesContainHasNotEvent no-nodes message.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> "AlteDor_1.3.0_CampaignPathManager buildTriggerCondition() : campaign path is empty returning empty object"
            1 -> "AlteDor_1.3.0_CampaignPathManager buildTriggerCondition() : adding secondary condition"
            // Entries ending in a colon and space carry no detail of their own, and invoke appends
            // nothing to them.
            2 -> "AlteDor_1.3.0_CampaignPathManager doesContainHasNotEvent() : "
            3 -> "AlteDor_1.3.0_CampaignPathManager doesContainHasNotEvent() : no nodes available, returning false"
            4 -> "AlteDor_1.3.0_CampaignPathManager doesContainHasNotEvent() : event type hasNot, returning true"
            5 -> "AlteDor_1.3.0_CampaignPathManager doesContainHasNotEvent() : no hasNot event found"
            6 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
            // Index 7 reports the hasNotExecuted case and index 17 the hasExecuted case of the
            // same method.
            7 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : eventType hasNotExecuted"
            8 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for other path if any"
            9 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : proceeding with next nodes as trigger point is scheduled job"
            // Same text as index 6, so a log line alone does not show which of the two cases
            // produced it; indexes 14 and 19 also share identical text.
            10 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
            11 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : no path exist"
            12 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : processing primary node"
            13 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : node not matched, continue with next primary node"
            14 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
            15 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found with primary events only"
            16 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : processing secondary node"
            17 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : eventType hasExecuted"
            18 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : node not matched checking for other path"
            19 -> "AlteDor_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
            // Indexes 20 through 27 cover getFilterObject and getSecondaryNodeFilters, and 22
            // through 27 each name one branch of building the next-node filters.
            20 -> "AlteDor_1.3.0_CampaignPathManager getFilterObject() : "
            21 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : "
            22 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : next node is empty, returning filter object"
            23 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : building next nodes filters"
            24 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : single next node"
            25 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : directly appending to last filter operator"
            26 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : no filter operator available, building and operator"
            27 -> "AlteDor_1.3.0_CampaignPathManager getSecondaryNodeFilters() : multi next node, adding or operator"
            // 28 is the last explicit case. The else text belongs to
            // markMatchingSecondaryNodesForEvent, whose other messages are indexes 0 to 3 of
            // EvaluatorLogMessage.
            28 -> "AlteDor_1.3.0_CampaignPathManager markMatchingPrimaryNodesForEvent() : node matched"
            else -> "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : returning node is empty"
        }
    }
}
