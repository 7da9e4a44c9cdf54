package notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.control.SdkRegistry
import core.model.BatchInfo
import core.model.SdkInstance
import core.sync.ReportsLogFunction
import entity.BatchEntity
import logmessages.CoreUtils
import logmessages.DateParser
import notification.payload.CampaignPayload
import org.json.JSONObject
import storage.StorageContainer
import storage.query.QueryParams
import utils.Properties
import java.util.Date
import trigger.model.CampaignPathInfo
import triggerdata.EventData

/**
 * The SDK's campaign helper for one instance: matches tracked events against a trigger path's
 * nodes, and readies stored batches for sending. The kind names the caller's part and does not
 * change the behaviour.
 */
class CampaignHelper(val sdkInstance: SdkInstance, @Suppress("UNUSED_PARAMETER") kind: Int = 0) {

    /**
     * Whether [event] is the node's event ([eventName]) and meets its [condition]: every attribute
     * the condition names has the same value in the event. An empty condition matches any
     * attributes.
     */
    fun isEventMatching(event: EventData, eventName: String, condition: JSONObject): Boolean {
        if (event.name != eventName) return false
        val keys = condition.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!event.attributes.has(key) || event.attributes.opt(key).toString() != condition.opt(key).toString()) {
                return false
            }
        }
        return true
    }

    /**
     * Whether the time a secondary step may wait after the primary event has run out. A path with a
     * job scheduled for a step that must not happen is left to that job.
     */
    fun hasSecondaryPathExpired(campaignInfo: CampaignPathInfo): Boolean =
        campaignInfo.jobId == -1 && campaignInfo.lastExecuted != -1L &&
            campaignInfo.lastExecuted + campaignInfo.delay < System.currentTimeMillis()

    /**
     * Gives the batch its id and request time in its meta when it has none yet, and stores it so,
     * so a batch sent again keeps the same id. A batch that can't be updated is sent as it is.
     */
    fun processBatch(context: Context, batch: BatchEntity): BatchEntity {
        try {
            val meta = batch.data.optJSONObject("meta") ?: JSONObject().also { batch.data.put("meta", it) }
            if (meta.has("bid") && meta.has("request_time")) {
                sdkInstance.logger.log(message = ReportsLogFunction(this, 0))
                return batch
            }
            sdkInstance.logger.log(message = ReportsLogFunction(this, 1))
            if (!meta.has("bid")) meta.put("bid", CoreUtils.getBatchId())
            if (!meta.has("request_time")) meta.put("request_time", DateParser.format(Date()))
            SdkRegistry.getRepository(context, sdkInstance).updateBatch(batch)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = ReportsLogFunction(this, 2))
        }
        return batch
    }

    /** The push campaign a payload carries ([CampaignPayload.fromBundle]); null when it names none. */
    fun fromBundle(bundle: Bundle): CampaignPayload? = CampaignPayload.fromBundle(bundle)

    /** The push campaign of [payload]; a payload naming no campaign is refused. */
    fun payloadFromBundle(payload: Bundle): CampaignPayload =
        fromBundle(payload) ?: throw IllegalStateException("Payload names no campaign.")

    /** Whether the instance may show notifications now: enabled and initialised. */
    fun isInCurrentSdkState(context: Context): Boolean =
        CoreUtils.isSdkEnabled(sdkInstance) && SdkRegistry.getCacheManager(sdkInstance).sdkState.isInitialised

    /** Whether the campaign has what a notification shows: an id, a title and a text. */
    fun isPayloadValid(campaignPayload: CampaignPayload): Boolean =
        campaignPayload.campaignId.isNotBlank() &&
            !campaignPayload.bundle.getString("gcm_title").isNullOrBlank() &&
            !campaignPayload.bundle.getString("gcm_alert").isNullOrBlank()

    /** Whether the campaign's id is among the ids of the campaigns shown (CAMPAIGNLIST). */
    fun isAlreadyShown(context: Context, campaignPayload: CampaignPayload): Boolean {
        val repository = PushInstanceRegistry.getCampaignManager(context, sdkInstance).repository
        val cursor = (repository.d as StorageContainer).database.dbAdapter.query(
            "CAMPAIGNLIST",
            QueryParams(arrayOf("campaign_id"), "campaign_id = ?", arrayOf(campaignPayload.campaignId))
        ) ?: return false
        return cursor.use { it.moveToFirst() }
    }

    /**
     * A click on a push notification: it is tracked (NOTIFICATION_CLICKED_MOE) and its target opens,
     * the payload's web URL (gcm_webUrl) or else the app's launcher screen.
     */
    fun handlePushClick(payload: Bundle, activity: FragmentActivity) {
        SdkRegistry.getTaskScheduler(sdkInstance).trackEvent(
            activity,
            "NOTIFICATION_CLICKED_MOE",
            Properties().addAttribute("gcm_campaign_id", payload.getString("gcm_campaign_id"))
        )
        val webUrl = payload.getString("gcm_webUrl")
        val intent = if (!webUrl.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
        } else {
            activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        }
        intent.putExtras(payload)
        activity.startActivity(intent)
    }

    /** The batch's number, id and request time, as its meta holds them. */

    fun createBatchInfo(batchData: JSONObject): BatchInfo {
        val meta = batchData.getJSONObject("meta")
        return BatchInfo(meta.optLong("b_num", -1L), meta.getString("bid"), meta.getString("request_time"))
    }

}
