/*
 * Collects in-app delivery failure reasons per campaign in memory and later writes them out as one
 * stat record. The update and record methods translate a FailureReason through one of the
 * InAppConfig reason maps, or take a reason string directly. They all end in addReasonTimestamp,
 * which appends a timestamp under campaign id and reason while holding lock, and several also
 * report the failure through OneDimensionalWriter. flushStats turns the whole map into JSON with
 * statsToJson, empties it and hands the JSON to the instance repository's addStat.
 */
package app.inapp2

import android.content.Context

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import core.model.SdkInstance
import campaignmodel.InAppCampaign as AdPlacement
import zn.CampaignMeta
import zn.ReasonStats
import zn.EventPayload
import eo.FailureReason
import app.campaign.CampaignContext
import inapp.InAppInstanceProvider
import app.logging.InstanceLogger
import app.control.DebugLogMessage
import notification.LogMessageSupplier
import logmessages.CoreUtils
import logmessages.JsonLogMessage
import logmessages.TimeUtils
import app.common2.OneDimensionalWriter

internal class InAppStatsManager(private val sdkInstance: SdkInstance) {

    /**
     * Maps campaign id to ReasonStats, whose reasons map holds each reason's timestamps in the
     * order they were added. It only grows between flushes and is emptied by flushStats.
     */
    private val campaignStats = hashMapOf<String, ReasonStats>()

    /**
     * Guards campaignStats while addReasonTimestamp and flushStats read and write it.
     */
    private val lock = Any()

    /**
     * The flag is read from remote config on every call rather than cached, so a config change
     * applies from the next add or flush.
     */
    internal fun isStatsTrackingEnabled(): Boolean {
        val isStatsTrackingEnabled = sdkInstance.remoteConfig.inAppStats.isEnabled
        sdkInstance.logger.log(message = DebugLogMessage(isStatsTrackingEnabled, 13))
        return isStatsTrackingEnabled
    }

    internal fun updateCampaignsStatus(
        campaigns: ArrayList<AdPlacement>,
        statusCode: FailureReason,
    ) {
        sdkInstance.logger.log(message = DeliveryLogMessages(this, 0))
        campaigns.forEach {
            sdkInstance.logger.log(message = EvaluatorLogMessages(this, it, statusCode, 0))
            // Because forEach is inline, this return leaves the whole method. The lookup does not
            // depend on the campaign, so an unmapped code stops at the first campaign, and no
            // other campaign could have been recorded anyway.
            val reason = InAppConfig.batchFailureReasons[statusCode]
                ?: return sdkInstance.logger.log(message = DeliveryLogMessages(this, 2))
            recordReasonForContext(
                this,
                it.campaignMeta.campaignContext
                    ?: return sdkInstance.logger.log(message = DeliveryLogMessages(this, 1)),
                reason
            )
        }
    }

    /**
     * Unmapped status codes are dropped, with nothing recorded or tracked. A mapped one is stamped
     * with the current time and also reported to OneDimensionalWriter.
     */
    internal fun updateCampaignStatus(campaign: CampaignMeta, statusCode: FailureReason) {
        sdkInstance.logger.log(message = LogMessageSupplier(this, campaign, statusCode, 22))
        val statusReason = InAppConfig.payloadFailureReasons[statusCode] ?: return
        recordReasonForContext(this, campaign.campaignContext, statusReason)
        OneDimensionalWriter.trackDeliveryFailure(sdkInstance, statusReason, campaign.campaignId)
    }

    /**
     * Uses campaignFailureReasons, not payloadFailureReasons. It returns silently when the code is
     * unmapped or the campaign has no context, before anything is recorded or tracked.
     */
    internal fun handleCampaignStatus(campaignPayload: AdPlacement, statusCode: FailureReason) {
        val campaign = campaignPayload.campaignMeta
        sdkInstance.logger.log(message = EvaluatorLogMessages(this, campaignPayload, statusCode, 1))
        val reason = InAppConfig.campaignFailureReasons[statusCode] ?: return
        val campaignContext = campaign.campaignContext ?: return
        recordReasonForContext(this, campaignContext, reason)
        OneDimensionalWriter.trackDeliveryFailure(sdkInstance, reason, campaign.campaignId)
    }

    /**
     * The timestamp comes from the caller instead of the clock. A null context returns before both
     * addReasonTimestamp and trackDeliveryFailure, so neither happens.
     */
    internal fun recordCampaignReason(
        campaign: AdPlacement,
        reason: String,
        timestamp: String,
    ) {
        sdkInstance.logger.log(message = LogMessageSupplier(this, campaign, reason, 23))
        addReasonTimestamp(
            reason,
            timestamp,
            campaign.campaignMeta.campaignContext ?: return
        )
        OneDimensionalWriter.trackDeliveryFailure(sdkInstance, reason,
            campaign.campaignMeta.campaignId
        )
    }

    internal fun addReasonTimestamp(
        reason: String,
        timestamp: String,
        campaignContext: CampaignContext,
    ) {
        synchronized(lock) {
            // With tracking off nothing is stored, so reasons added while disabled never reach a
            // flush.
            if (!isStatsTrackingEnabled()) {
                return@synchronized
            }

            // There are three cases. An unknown campaign gets a new ReasonStats with a one-element
            // list, and a known campaign with a new reason gets a new list. Otherwise the
            // timestamp is appended, duplicates included. For example, adds (R, t1), (R, t2), (S,
            // t3) for campaign c1 give c1 -> {R: [t1, t2], S: [t3]}.
            val currentCampaignMetaStats = campaignStats[campaignContext.campaignId]
            if (currentCampaignMetaStats == null) {
                campaignStats[campaignContext.campaignId] = ReasonStats().apply {
                    reasons = hashMapOf<String, MutableList<String>>().apply {
                        put(reason, mutableListOf(timestamp))
                    }
                }
                // This return leaves addReasonTimestamp from inside the inline synchronized block,
                // and the lock is still released.
                return
            }
            val list = currentCampaignMetaStats.reasons[reason]
            if (list == null) {
                currentCampaignMetaStats.reasons[reason] =
                    ArrayList<String>().apply { add(timestamp) }
            } else {
                list.add(timestamp)
            }
        }
    }

    internal fun recordPayloadReason(reason: String, campaignPayload: CampaignMeta) {
        sdkInstance.logger.log(message = LogMessageSupplier(this, campaignPayload, reason, 24))
        recordReasonForContext(this, campaignPayload.campaignContext, reason)
        OneDimensionalWriter.trackDeliveryFailure(sdkInstance, reason, campaignPayload.campaignId)
    }

    /**
     * With tracking disabled, everything collected is discarded; with an empty map, the method
     * logs and returns without writing. Otherwise the JSON is built and the map cleared inside one
     * locked section, so a concurrent add either lands in this snapshot or waits for the next
     * flush. The repository write happens outside the lock. Any Throwable is logged rather than
     * thrown.
     */
    internal fun flushStats(context: Context) {
        try {
            val isTrackingEnabled = isStatsTrackingEnabled()
            if (!isTrackingEnabled) {
                sdkInstance.logger.log(message = DeliveryLogMessages(this, 4))
                synchronized(lock) { campaignStats.clear() }
                return
            }
            val statsJson = JSONObject()
            synchronized(lock) {
                if (campaignStats.isEmpty()) {
                    sdkInstance.logger.log(message = DeliveryLogMessages(this, 5))
                    return
                }

                // For example, {c1: {R: [t1, t2]}} becomes {"c1":{"R":["t1","t2"]}}.
                campaignStats.forEach {
                    statsJson.put(it.key, statsToJson(it.value))
                }
                sdkInstance.logger.log(message = JsonLogMessage(this, statsJson, 3))
                if (statsJson.length() == 0) return
                campaignStats.clear()
            }
            InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).addStat(
                EventPayload(
                    -1L, TimeUtils.currentTime(), CoreUtils.getRequestId(), statsJson
                )
            )
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception, message = DeliveryLogMessages(this, 6))
        }
    }

    companion object {
        /**
         * Each reason becomes a key whose value is a JSONArray of its timestamps in list order. A
         * null list makes the !! throw a NullPointerException.
         */
        @Throws(JSONException::class)
        fun statsToJson(stats: ReasonStats): JSONObject {
            val statsJson = JSONObject()
            stats.reasons.forEach {
                val timestampList = JSONArray()
                it.value!!.forEach(timestampList::put)
                statsJson.put(it.key, timestampList)
            }
            return statsJson
        }

        /**
         * Stamps the reason with the current ISO time and passes it to the given manager's
         * addReasonTimestamp. It is the shared path for every recorder that has no caller-supplied
         * timestamp.
         */
        internal fun recordReasonForContext(
            statsManager: InAppStatsManager,
            campaignContext: CampaignContext,
            reason: String,
        ) {
            statsManager.addReasonTimestamp(reason, TimeUtils.currentISOTime(), campaignContext)
        }
    }
}
