package campaign.trigger.evaluation

import core.model.Event
import trigger.model.CampaignPathInfo
import trigger.model.TriggerPoint

/**
 * A trace line of the campaign evaluator: its module, and whichever of the campaign, trigger
 * point, event, job id and path the call site passes. The text is built when the line is written.
 */
internal class EvaluationStartLog(
    private val evaluator: CampaignEvaluator,
    private val campaignId: String? = null,
    private val triggerPoint: TriggerPoint? = null,
    private val event: Event? = null,
    private val jobId: Int? = null,
    private val campaignInfo: CampaignPathInfo? = null
) {
    override fun toString(): String = buildString {
        append("AlteDor_1.3.0_Evaluator module = ").append(evaluator.module)
        campaignId?.let { append(", campaignId = ").append(it) }
        triggerPoint?.let { append(", triggerPoint = ").append(it) }
        event?.let { append(", event = ").append(it.name) }
        jobId?.let { append(", jobId = ").append(it) }
        campaignInfo?.let { append(", path of campaign = ").append(it.campaignId).append(", jobId = ").append(it.jobId) }
    }
}
