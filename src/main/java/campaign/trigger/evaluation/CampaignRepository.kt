package campaign.trigger.evaluation

import af.ConstraintController
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import trigger.model.CampaignPathInfo
import trigger.model.PathNode
import java.util.Stack

/**
 * What the trigger evaluator keeps between runs: the id of the last job it scheduled and each
 * campaign path's state (its job, when its primary event happened and the events seen so far).
 */
class CampaignRepository(val sdkInstance: SdkInstance, private val localRepository: ConstraintController) {

    private val preferences get() = localRepository.storageContainer!!.sharedPreference

    /** The id of the last job scheduled for a waiting step, -1 when none was. */
    fun getLastScheduledJobId(): Int = preferences.getInt("trigger_last_scheduled_job_id", -1)

    fun storeLastScheduledJobId(jobId: Int) {
        preferences.putInt(jobId, "trigger_last_scheduled_job_id")
    }

    /** Stores the path's state under its campaign id, replacing what was stored before. */
    fun saveCampaignPath(campaignInfo: CampaignPathInfo) {
        val marked = JSONArray()
        val stack = Stack<PathNode>()
        stack.addAll(campaignInfo.nodes)
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            if (node.marked) marked.put(node.attribute)
            stack.addAll(node.children)
        }
        val state = JSONObject()
            .put("job_id", campaignInfo.jobId)
            .put("last_executed", campaignInfo.lastExecuted)
            .put("marked_events", marked)
        preferences.putString("trigger_path_" + campaignInfo.campaignId, state.toString())
    }

    fun clearCampaignPath(campaignId: String) {
        preferences.removeKey("trigger_path_$campaignId")
    }
}
