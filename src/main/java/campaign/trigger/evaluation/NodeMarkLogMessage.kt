package campaign.trigger.evaluation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import path.CampaignPathManager

/**
 * Produces a CampaignPathManager log line reporting a shared BooleanRef: index 0 for primary node
 * marking, any other index for secondary. The flag is read when invoke runs, so the text shows its
 * value at that moment, not at construction.
 */
class NodeMarkLogMessage(
    listener: CampaignPathManager,
    val nodeMarkedRef: Ref.BooleanRef,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return if (index == 0) {
            "AlteDor_1.3.0_CampaignPathManager markMatchingPrimaryNodesForEvent() : isNodeMarked = " + nodeMarkedRef.element
        } else {
            "AlteDor_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : isNodeMarked = " + nodeMarkedRef.element
        }
    }
}
