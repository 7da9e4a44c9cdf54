package inapp

import android.content.ContentValues
import android.content.Context
import app.holder.StorageManager
import core.model.SdkInstance
import entity.CampaignEntity
import model.ResultFailure
import network.CampaignError
import network.CampaignRequest
import zn.EventPayload
import storage.DataAccessor
import database.DbAdapter

/**
 * An SDK instance's in-app data: the campaigns, stats and test in-app data kept by its local
 * repository. MoEngage's server, which would send campaigns, can't be had here.
 */
class InAppRepository(val context: Context, val sdkInstance: SdkInstance) {
    private val dataAccessor = DataAccessor(DbAdapter(context, sdkInstance))

    val localRepository = StorageManager(context, dataAccessor, sdkInstance)

    /** Whether the in-app module has been set up for the instance. */
    @Volatile
    var initialised = false

    fun isInitialised(): Boolean = initialised

    /** The stored campaign of [campaignId], or null. */
    fun getCampaignById(campaignId: String): CampaignEntity? = localRepository.getInAppCampaigns()[campaignId]

    /** Sets the instance's in-app module up, as at a start. */
    fun execute() {
        initialised = true
    }

    /** Drops the module's set-up, so it is set up anew. */
    fun close() {
        initialised = false
    }

    /** Whether a campaign's payload may be asked for: the instance's account is enabled and the module set up. */
    fun isRequestAllowed(): Boolean = sdkInstance.remoteConfig.isAppEnabled && initialised

    /**
     * Asks MoEngage's server for a campaign's payload: a ResultSuccess with the payload or a
     * ResultFailure with the error. The server can't be had here, so the answer is a failure.
     */
    fun fetchCampaignPayload(request: CampaignRequest): Any {
        sdkInstance.logger.log { "InApp_8.6.0_InAppRepository fetchCampaignPayload() : campaign-id: ${request.campaignId}, no server" }
        return ResultFailure(CampaignError(-1, "MoEngage's server can't be had"))
    }

    /** A payload request failed: the error is logged. */
    fun processError(error: CampaignError, request: CampaignRequest) {
        sdkInstance.logger.log(1) {
            "InApp_8.6.0_InAppRepository processError() : campaign-id: ${request.campaignId}, code: ${error.code}, ${error.message}"
        }
    }

    /** Stores a batch of delivery stats; returns its row id, -1 when it could not be stored. */
    fun addStat(stat: EventPayload): Long {
        val values = ContentValues()
        values.put("timestamp", stat.timestamp)
        values.put("request_id", stat.requestId)
        values.put("payload", stat.payload.toString())
        return dataAccessor.insert("INAPP_STATS", values)
    }

    /** Writes the delivery stats collected so far. */
    fun flush() {
        InAppInstanceProvider.getStatsManager(sdkInstance).flushStats(context)
    }

    /** Brings the stored data to the app's new version: the stored campaigns are dropped below, so there is nothing to carry over. */
    fun upgrade() {
        sdkInstance.logger.log { "InApp_8.6.0_InAppRepository upgrade() : Nothing to migrate." }
    }

    /** Deletes the stored campaigns, stats and test in-app data. */
    fun clean() {
        dataAccessor.clearTable("INAPP_V3")
        dataAccessor.clearTable("INAPP_STATS")
        localRepository.clearTestData()
    }
}
