/*
 * Reads and writes one instance's stored state: flags, tokens and settings come from its
 * preference store, each with a fixed default when its key is absent, while attributes, data
 * points and batches go through the data accessor's database tables and are turned into and out of
 * rows by the DbMapper. The database methods other than the clear methods catch every Throwable,
 * log it at level 1 and fall back to null, -1 or the list gathered so far; the preference readers
 * and clear methods catch nothing, so their failures reach the caller.
 */
package local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import app.storage.schema.DatabaseColumns
import com.bumptech.glide.manager.q_2
import core.model.DeviceAttribute
import core.model.FeatureStatus
import core.model.PushTokens
import core.model.SdkInstance
import entity.AttributeEntity
import entity.BatchEntity

import entity.DataPointEntity
import kotlinx.serialization.json.Json
import localstore.DbMapper
import logging.DebuggerLogConfig
import model.DevicePreferences
import model.IdentifierTrackingPreference
import org.json.JSONObject
import preference.PreferenceStore
import request.BaseRequest
import storage.DataAccessor
import storage.query.QueryParams
import utils.CoreHelper

/** An SDK instance's stored state: its preferences and its database. */
class LocalRepository internal constructor(
    val context: Context,
    val sdkInstance: SdkInstance,
    val preferenceStore: PreferenceStore,
    val dataAccessor: DataAccessor,
    internal val marshallingHelper: DbMapper
) {
    /**
     * An absent key counts as enabled, so with nothing stored the SDK reports as on.
     */
    fun getFeatureStatus(): FeatureStatus =
        FeatureStatus(preferenceStore.sharedPreference.getBoolean("core_sdk_enabled", true))

    fun isStorageAndApiCallsEnabled(): Boolean =
        preferenceStore.sharedPreference.getBoolean("core_storage_and_api_calls_enabled", true)

    fun getBaseRequest(): BaseRequest {
        // The stored key, or an empty string when there is none, is passed to q_2 together with
        // "1" and the config's encryption flag.
        val key = preferenceStore.sharedPreference.getString("network_data_encryption_key", "") ?: ""
        val encryptionEnabled = sdkInstance.initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled
        val params = CoreHelper.getDefaultParams(context, sdkInstance).jsonObject
        // When no unique id is stored getUniqueId returns null, and org.json's put with a null
        // value removes the key, so the params then carry no unique_id.
        params.put("unique_id", getUniqueId())
        return BaseRequest(sdkInstance.initConfig.appId, params, q_2(key, "1", encryptionEnabled))
    }

    /**
     * All three opt-outs default to false when unset.
     */
    fun getDevicePreferences(): DevicePreferences = DevicePreferences(
        preferenceStore.sharedPreference.getBoolean("data_tracking_opt_out", false),
        preferenceStore.sharedPreference.getBoolean("push_opt_out", false),
        preferenceStore.sharedPreference.getBoolean("in_app_opt_out", false)
    )

    fun getPushTokens(): PushTokens = PushTokens(
        preferenceStore.sharedPreference.getString("registration_id", "") ?: "",
        preferenceStore.sharedPreference.getString("mi_push_token", "") ?: ""
    )

    fun getIdentifierTrackingPreference(): IdentifierTrackingPreference {
        val stored = preferenceStore.sharedPreference.getString("device_identifier_tracking_preference", null)
        // Only this flag is stored as JSON; with no stored string it is false, and a string that
        // isn't valid JSON makes JSONObject throw JSONException out of this method.
        val androidId = stored != null && JSONObject(stored).optBoolean("isAndroidIdTrackingEnabled", false)
        // is_device_tracking_enabled defaults to true when unset, while the GAID flag defaults to
        // false.
        return IdentifierTrackingPreference(
            androidId,
            preferenceStore.sharedPreference.getBoolean("is_gaid_tracking_enabled", false),
            preferenceStore.sharedPreference.getBoolean("is_device_tracking_enabled", true)
        )
    }

    fun getGaid(): String = preferenceStore.sharedPreference.getString("moe_gaid", "") ?: ""

    fun getVerificationRegistrationTime(): Long =
        preferenceStore.sharedPreference.getLong("verification_registration_time", 0L)

    fun isDeviceRegistered(): Boolean = preferenceStore.sharedPreference.getBoolean("is_device_registered", false)

    fun getUniqueId(): String? =
 preferenceStore.sharedPreference.getString("user_attribute_unique_id", null)

    fun getDebuggerLogConfig(): DebuggerLogConfig {
        // With nothing stored the fallback has expiry -1, level 5 and logging off; a stored string
        // that doesn't decode throws out of this method.
        val stored = preferenceStore.sharedPreference.getString("core_debugger_log_config", null)
            ?: return DebuggerLogConfig(-1L, 5, false)
        return Json.decodeFromString(DebuggerLogConfig.serializer(), stored)
    }

    fun isDebugLogEnabled(): Boolean = preferenceStore.sharedPreference.getBoolean("enable_logs", false)

    fun getAttributeByName(attributeName: String): DeviceAttribute? {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "USERATTRIBUTES",
                QueryParams(DatabaseColumns.attributeColumns, "attribute_name = ?", arrayOf(attributeName))
            )
            // Only the first matching row is mapped; further rows with the same name are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                return marshallingHelper.deviceAttributeFromCursor(cursor)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_LocalRepository getAttributeByName() : " }
        } finally {
            // Runs on the early return too, so the cursor is closed whichever way the method
            // leaves.
            cursor?.close()
        }
        return null
    }

    /** Replaces the cached attribute of the same name. */
    fun addOrUpdateAttribute(attribute: AttributeEntity) {
        try {
            val database = dataAccessor.dbAdapter.databaseHelper.writableDatabase
            val values: ContentValues = marshallingHelper.attributeToValues(attribute)
            // Update first and insert only when no row had this name: for a new name the update
            // changes 0 rows and the insert adds it, for a known one it rewrites that row in
            // place.
            if (database.update("ATTRIBUTE_CACHE", values, "name = ?", arrayOf(attribute.name)) <= 0) {
                database.insert("ATTRIBUTE_CACHE", null, values)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_LocalRepository addOrUpdateAttribute() : " }
        }
    }

    /**
     * Returns the row id from the accessor's insert, or -1 when it throws.
     */
    fun addDataPoint(dataPoint: DataPointEntity): Long = try {
        dataAccessor.insert("DATAPOINTS", marshallingHelper.dataPointToValues(dataPoint))
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "Core_LocalRepository addEvent() : " }
        -1L
    }

    /** The oldest stored batches, at most 100, in the order they were written. */
    fun getBatches(): List<BatchEntity> {
        var cursor: Cursor? = null
        val batches = ArrayList<BatchEntity>()
        try {
            cursor = dataAccessor.dbAdapter.query("BATCH_DATA", QueryParams(DatabaseColumns.batchColumns, orderBy = "_id ASC", limit = 100))
            // moveToFirst before the do-while keeps an empty result from mapping a row; a failure
            // partway leaves the batches already read in the returned list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    batches.add(marshallingHelper.batchFromCursor(cursor))
                } while (cursor.moveToNext())
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_LocalRepository getBatches() : " }
        } finally {
            cursor?.close()
        }
        return batches
    }

    /** How many batches are stored; -1 when the count can't be read. */
    fun getTotalBatchCount(): Long = try {
        // Counts every row of BATCH_DATA, not capped at 100 as getBatches is.
        DatabaseUtils.queryNumEntries(dataAccessor.dbAdapter.databaseHelper.readableDatabase, "BATCH_DATA")
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "Core_LocalRepository getTotalBatchCount() : " }
        -1L
    }

    fun deleteDataPoints() {
        dataAccessor.clearTable("DATAPOINTS")
    }

    fun deleteBatches() {
        dataAccessor.clearTable("BATCH_DATA")
    }

    fun deleteAttributeCache() {
        dataAccessor.clearTable("ATTRIBUTE_CACHE")
    }

    fun deleteDeviceAttributes() {
        dataAccessor.clearTable("USERATTRIBUTES")
    }

    /** Deletes the inbox's messages (MESSAGES). */
    fun clearInbox() {
        dataAccessor.clearTable("MESSAGES")
    }

    /** Forgets the push tokens (FCM's registration id and Mi's token). */
    fun clearTokens() {
        // getPushTokens reads a missing token back as an empty string.
        preferenceStore.sharedPreference.putString("registration_id", null)
        preferenceStore.sharedPreference.putString("mi_push_token", null)
    }

    /** The instance's key-value store (KEY_VALUE_STORE), kept in its database. */
    val keyValueStore: Any by lazy {
        // Built on the first read of keyValueStore and reused afterwards, through lazy's default
        // synchronized initialisation.
        app.storage.KeyValueCache(
            app.storage.KeyValueCache.PersistentStore(
                app.storage.db.KeyValueDao(app.webview.WebViewProviderAdapter(dataAccessor.dbAdapter.databaseHelper))
            )
        )
    }

    /** The oldest stored data points (DATAPOINTS), at most 100, by _id; none when they can't be read. */
    fun getDataPoints(): List<DataPointEntity> {
        val dataPoints = ArrayList<DataPointEntity>()
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "DATAPOINTS",
                QueryParams(arrayOf("_id", "gtime", "details"), orderBy = "_id ASC", limit = 100)
            )
            // A fresh cursor sits before its first row, so the first moveToNext lands on row 0; a
            // failure partway returns the data points read before it.
            while (cursor != null && cursor.moveToNext()) {
                dataPoints.add(marshallingHelper.dataPointFromCursor(cursor))
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "Core_LocalRepository getDataPoints() : " }
        } finally {
            cursor?.close()
        }
        return dataPoints
    }
}
