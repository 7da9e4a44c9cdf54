package notification

import android.content.Context
import android.os.Bundle
import app.control.SdkRegistry
import core.model.BatchInfo
import core.model.SdkInstance
import core.sync.ReportsLogFunction
import entity.BatchEntity
import logmessages.CoreUtils
import logmessages.DateParser
import notification.payload.CampaignPayload
import org.json.JSONObject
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

    /**
     * The push campaign a payload carries (its keys gcm_campaign_id, gcm_notificationType,
     * gcm_notification_tag, and the expiry in ms since the epoch, moe_expiry_time); null when it
     * names no campaign. A payload without an expiry lasts 35 days from when it was received.
     */
    fun fromBundle(bundle: Bundle): CampaignPayload? {
        val campaignId = bundle.getString("gcm_campaign_id")
        if (campaignId.isNullOrBlank()) return null
        val receivedTime = bundle.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
        return CampaignPayload(
            campaignId,
            CampaignPayload.CampaignBase(bundle.getString("gcm_notificationType") ?: "normal notification"),
            CampaignPayload.PushData(bundle.getString("gcm_notification_tag") ?: campaignId),
            bundle.getString("moe_expiry_time")?.toLongOrNull() ?: (receivedTime + 35L * 24 * 60 * 60 * 1000),
            bundle
        )
    }

    /** The batch's number, id and request time, as its meta holds them. */

    fun createBatchInfo(batchData: JSONObject): BatchInfo {
        val meta = batchData.getJSONObject("meta")
        return BatchInfo(meta.optLong("b_num", -1L), meta.getString("bid"), meta.getString("request_time"))
    }

}
