/*
 * Converts in-app campaigns, stats, test batches and test events between model objects and SQLite
 * rows. The ...ToContentValues methods build the values for writes, and the cursor readers rebuild
 * objects from rows by fixed column index. Campaign payloads, stat payloads and batch data go
 * through SdkUtils encryption on write and decryption on read, and both calls get the same context
 * and sdkInstance. Campaign state is kept as a small JSON object whose three keys are shared by
 * campaignToContentValues, stateToContentValues and cursorToCampaign. The batch and event methods
 * also send a debug line to the instance logger through message-supplier objects.
 */
package app.inapp.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.control.SdkRegistry
import app.logging.InstanceLogger
import logmessages.CoreUtils as SdkUtils
import campaignmodel.CampaignState
import core.model.FeatureStatus
import core.model.SdkInstance
import entity.CampaignEntity as ComplianceHelper
import entity.Stat
import org.json.JSONException
import org.json.JSONObject
import testinapp.DataPoint
import testinapp.PendingRequest

class InAppDbMapper(
    val context: Context,
    val sdkInstance: SdkInstance
) {
    @Throws(JSONException::class)
    fun campaignToContentValues(compliance: ComplianceHelper): ContentValues {
        return ContentValues().apply {
            // An id of -1 leaves _id out of the values; any other id is written as it is, e.g. 42
            // gives _id=42.
            compliance.id.takeIf { id -> id != -1L }?.let { put("_id", it) }
            put("campaign_id", compliance.campaignId)
            put("type", compliance.type)
            put("status", compliance.status)
            val campaignState = compliance.state
            // State is flattened to a JSON string with show_count, last_show_time and is_clicked,
            // the same keys that cursorToCampaign reads back.
            put(
                "state", JSONObject().apply {
                    put("show_count", campaignState.showCount)
                    put("last_show_time", campaignState.lastShowTime)
                    put("is_clicked", campaignState.isClicked)
                }.toString()
            )
            put("priority", compliance.priority)
            put("last_updated_time", compliance.lastUpdatedTime)
            put("template_type", compliance.templateType)
            put("deletion_time", compliance.deletionTime)
            put("last_received_time", compliance.lastReceivedTime)
            // Only the payload column is encrypted; every other campaign column is stored as
            // given.
            put("campaign_meta", compliance.payload.let {
                SdkUtils.encryptData(context, sdkInstance, it)
            })
        }
    }

    @Throws(JSONException::class)
    fun cursorToCampaign(cursor: Cursor): ComplianceHelper {
        // Reads by position, so the query's column order must match these indices: 0 id, 1
        // campaign_id, 2 type, 3 status, 4 state JSON, 7 template type and 10 encrypted payload.
        val id = cursor.getLong(0)
        val campaignId = cursor.getString(1)
        val campaignType = cursor.getString(2)
        val campaignStatus = cursor.getString(3)
        // A null template type becomes an empty string.
        val templateType = cursor.getString(7) ?: ""
        // Missing keys in the state JSON default to 0, 0 and false; text that does not parse as a
        // JSON object throws JSONException.
        val stateJson = JSONObject(cursor.getString(4))
        return ComplianceHelper(
            id, campaignId, campaignType, campaignStatus, templateType, CampaignState(
                stateJson.optLong("show_count", 0L),
                stateJson.optLong("last_show_time", 0L),
                stateJson.optBoolean("is_clicked", false)
            ), cursor.getLong(5), cursor.getLong(6),
            cursor.getLong(8), cursor.getLong(9), cursor.getString(10).let {
                SdkUtils.decryptData(context, sdkInstance, it)
            })
    }

    @Throws(JSONException::class)
    fun campaignsFromCursor(cursor: Cursor?): List<ComplianceHelper> =
        if (cursor == null || !cursor.moveToFirst()) {
            emptyList<ComplianceHelper>()
        } else ArrayList<ComplianceHelper>().apply {
            // Walks from the first row to the last and builds one entity per row; the cursor is
            // not closed here.
            do add(cursorToCampaign(cursor)) while (cursor.moveToNext())
        }

    /**
     * Columns 0 and 1 are read as longs and 2 as a string; column 3 is decrypted before it is
     * parsed as JSON.
     */
    @Throws(JSONException::class)
    fun cursorToStat(cursor: Cursor) = Stat(
        cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
        JSONObject(cursor.getString(3).let {
            SdkUtils.decryptData(context, sdkInstance, it)
        })
    )

    fun statToContentValues(stat: Stat): ContentValues = ContentValues().apply {
        stat.id.takeIf { id -> id != -1L }?.let { put("_id", it) }
        put("timestamp", stat.timestamp)
        put("request_id", stat.requestId)
        put("payload", stat.payload.toString().let {
            SdkUtils.encryptData(context, sdkInstance, it)
        })
    }

    /**
     * Each read asks the registry for this instance's repository again and returns its current
     * feature status, so nothing is cached.
     */
    val storage: FeatureStatus
        get() = SdkRegistry.getRepository(context, sdkInstance).localRepository.getFeatureStatus()

    @Throws(JSONException::class)
    fun cursorToBatch(cursor: Cursor): PendingRequest {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, StorageLog(this, 25), 7)
        val id = cursor.getLong(0)
        // Column 1 holds the encrypted batch JSON written by batchToContentValues, and column 2
        // holds the batch id.
        val batchData = JSONObject(cursor.getString(1).let {
            SdkUtils.decryptData(context, sdkInstance, it)
        })
        return PendingRequest(cursor.getString(2), batchData, id)
    }

    fun cursorToEvent(cursor: Cursor): DataPoint {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, StorageLog(this, 26), 7)
        // The columns are passed to the constructor in the order 0, 3, 1, 2, not in column order.
        return DataPoint(cursor.getLong(0), cursor.getString(3), cursor.getLong(1), cursor.getString(2))
    }

    fun batchToContentValues(batchEntity: PendingRequest): ContentValues {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, BatchLog(this, batchEntity, 3), 7)
        // No _id is put, so the row id is never taken from the entity.
        return ContentValues().apply {
            put("batch_data", batchEntity.batchData.toString().let {
                SdkUtils.encryptData(context, sdkInstance, it)
            })
            put("bid", batchEntity.batchId)
        }
    }

    fun eventToContentValues(eventEntity: DataPoint): ContentValues {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TestInAppEventLog(this, eventEntity, 2), 7)
        // Unlike batches, event rows are written without encryption, and they also carry no _id.
        return ContentValues().apply {
            put("gtime", eventEntity.time)
            put("details", eventEntity.details)
            put("campaign_id", eventEntity.campaignId)
        }
    }

    companion object {

        @JvmStatic
        fun cursorToStringSet(cursor: Cursor?): LinkedHashSet<String> = LinkedHashSet<String>().also { set ->
            cursor?.run {
                if (moveToFirst()) {
                    do {
                        set.add(getString(0))
                    } while (moveToNext())
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun stateToContentValues(
            campaignState: CampaignState
        ): ContentValues = ContentValues().apply {
            put("state", JSONObject().apply {
                put("show_count", campaignState.showCount)
                put("last_show_time", campaignState.lastShowTime)
                put("is_clicked", campaignState.isClicked)
            }.toString())
        }
    }
}
