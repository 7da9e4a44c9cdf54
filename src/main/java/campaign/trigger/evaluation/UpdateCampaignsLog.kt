/*
 * Formats the updateCampaignsForEvaluation log line from the campaign id, trigger and expiry time
 * captured at construction, only when invoke runs.
 */
package campaign.trigger.evaluation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.json.JSONObject

// The handler instance is accepted but not used.
internal class UpdateCampaignsLog(
    handler: CampaignEvaluator?,
    @JvmField val campaignId: String?,
    @JvmField val trigger: JSONObject?,
    @JvmField val expiryTime: Long
) : Lambda<String>(0), Function0<String> {
    /**
     * The template renders the trigger through JSONObject.toString, and a null trigger or
     * campaignId appears as null.
     */
    override fun invoke(): String {
        return "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation() : campaignId = $campaignId, trigger = $trigger, expiryTime = $expiryTime"
    }
}
