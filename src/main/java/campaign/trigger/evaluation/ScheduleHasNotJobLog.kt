/*
 * Formats the scheduleHasNotJob log line from the job id, campaign id and duration captured at
 * construction, only when invoke is called.
 */
package campaign.trigger.evaluation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// The handler instance is accepted but not used.
internal class ScheduleHasNotJobLog(handler: CampaignEvaluator?, @JvmField val jobId: Int, @JvmField val campaignId: String?, @JvmField val duration: Long) : Lambda<String>(0), Function0<String> {
    /**
     * A null campaignId is rendered as the text null by the string template.
     */
    override fun invoke(): String {
        return "AlteDor_1.3.0_CampaignHandler scheduleHasNotJob() : jobId = $jobId, campaignId = $campaignId, duration = $duration"
    }
}
