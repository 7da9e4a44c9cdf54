package campaign.trigger.evaluation

import org.json.JSONObject
import trigger.model.CampaignData
import trigger.model.CampaignPathInfo
import trigger.model.ExecutionState
import trigger.model.NodeEventType
import trigger.model.PathNode

/**
 * Builds each campaign's trigger path from its condition and hands it to the module's cache, then
 * evaluates what waited for the paths. A condition names its primary events, any of which starts
 * the path, and the secondary events that must then follow in order, each within wait_period ms:
 * {"primary_condition": {"filters": [{"action_name": "...", "attributes": {...}}]},
 *  "secondary_condition": {"filters": [{"action_name": "...", "attributes": {...}, "executed": false}],
 *  "wait_period": 3600000}}. A campaign whose condition can't be read is left out.
 */
internal class CampaignPathCreationTask(
    private val evaluator: CampaignEvaluator,
    private val campaigns: List<CampaignData>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Runnable {

    override fun run() {
        val sdkInstance = evaluator.sdkInstance
        for (campaign in campaigns) {
            try {
                evaluator.store.registerCampaignPath(buildPath(campaign))
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t, message = CampaignLogMessages(this, 21))
            }
        }
        sdkInstance.logger.log(message = CampaignLogMessages(this, 20))
        evaluator.evaluateAllCampaigns()
    }

    private fun buildPath(campaign: CampaignData): CampaignPathInfo {
        val condition = campaign.condition
        val primaries = nodes(condition.getJSONObject("primary_condition"), NodeEventType.PRIMARY)
        val secondaryCondition = condition.optJSONObject("secondary_condition")
        if (secondaryCondition == null) {
            evaluator.sdkInstance.logger.log(message = CampaignLogMessages(this, 25))
        } else {
            // The secondary steps follow one another in the order given.
            var previous: Set<PathNode> = primaries
            for (step in nodes(secondaryCondition, NodeEventType.SECONDARY)) {
                previous.forEach { it.children.add(step) }
                previous = setOf(step)
            }
        }
        return CampaignPathInfo(
            campaign.campaignId,
            evaluator.module,
            campaign.expiry,
            secondaryCondition?.optLong("wait_period", 0L) ?: 0L,
            primaries
        )
    }

    private fun nodes(condition: JSONObject, type: NodeEventType): MutableSet<PathNode> {
        val filters = condition.getJSONArray("filters")
        val nodes = LinkedHashSet<PathNode>()
        for (i in 0 until filters.length()) {
            val filter = filters.getJSONObject(i)
            nodes.add(
                PathNode(
                    filter.getString("action_name"),
                    filter.optJSONObject("attributes") ?: JSONObject(),
                    type,
                    if (filter.optBoolean("executed", true)) ExecutionState.HAS_EXECUTED else ExecutionState.HAS_NOT_EXECUTED
                )
            )
        }
        return nodes
    }
}
