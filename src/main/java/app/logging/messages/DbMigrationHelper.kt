/*
 * Moves stored SDK data from an unencrypted storage instance into an encrypted one, and converts
 * campaign records between cursors, bundles, JSON and ContentValues. The companion's
 * migrateDatabase runs a fixed sequence of table copies. Each copy reads every source row through
 * a holder's dataHandler and inserts the mapped values into the destination adapter, so a failure
 * inside one table's loop is caught and logged and the later copies still run. The instance
 * methods share context and sdkInstance: readTemplateCampaign and readCampaignPayload decrypt
 * cursor columns, and toContentValues encrypts on the way back. migrateSharedPreferences picks the
 * old preference object through getPreferences and copies its entries into a store created by
 * StorageProvider.
 */
package app.logging.messages

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import localstore.ModuleMigrationHolder
import app.logging.InstanceLogger
import app.storage.schema.DatabaseColumns
import localstore.MigrationHolder
import logmessages.CoreUtils as SdkUtils
import com.moengage.core.internal.push.PushManager
import core.model.SdkInstance
import database.DbAdapter
import encryption.EncryptionHolder
import inapp2.InAppModule
import notification.CampaignHelper
import notification.payload.CampaignPayload
import org.json.JSONException
import org.json.JSONObject
import preference.SharedPrefHelper
import preferences.StorageProvider
import security.StorageState
import storage.entity.PayloadEntity
import storage.entity.StorageEntry
import storage.query.QueryParams
import altedor.LazyHolder
import altedor.migration.TriggeredPathMigration

/**
 * Holds the context and instance that the instance methods use for decryption, encryption and
 * preference lookups; sdkInstance is internal, so other code in the module can read it.
 */
class DbMigrationHelper(
    private val context: Context,
    internal val sdkInstance: SdkInstance
) {

    companion object {

        /**
         * Flattens a push campaign into a storable row. The received time is read from the bundle
         * with getLong, which yields 0 when the key is absent. The payload is every bundle entry
         * serialized into one JSON string.
         */
        @JvmStatic
        fun buildPayloadEntity(campaignPayload: CampaignPayload): PayloadEntity = with(campaignPayload) {
            PayloadEntity(
                receivedTime = bundle.getLong("MOE_MSG_RECEIVED_TIME"),
                expiryTime = expiryTime,
                campaignId = campaignId,
                campaignType = campaignBase.campaignType,
                payload = bundle.keySet().toPayloadString(bundle)
            )
        }

        /**
         * Builds one JSONObject from the bundle entries named by the receiver set. Each put is
         * guarded on its own, so a value JSONObject rejects, such as a NaN Double, is logged and
         * skipped while the other keys are kept. A null bundle value leaves the key out, because
         * put with null removes the name.
         */
        private fun Set<String>.toPayloadString(bundle: Bundle): String {
            val payload = JSONObject()
            forEach { key ->
                try {
                    payload.put(key, bundle.get(key))
                } catch (e: Throwable) {
                    InstanceLogger.print(1, e) { "buildPayloadEntity() : could not copy bundle value" }
                }
            }

            // An empty bundle gives "{}"; otherwise the string holds only the keys that survived
            // put.
            return payload.toString()
        }

        /**
         * Copies the stored data of the core tables and of the available modules
         * from the unencrypted database into the encrypted one.
         */
        @JvmStatic
        fun migrateDatabase(
            context: Context,
            unencryptedSdkInstance: SdkInstance,
            encryptedSdkInstance: SdkInstance,
            unencryptedDbAdapter: DbAdapter,
            encryptedDbAdapter: DbAdapter
        ) {

            // One holder serves the five core-table copies. Its dataHandler turns a cursor row
            // into an object, and its dataMapper turns that object back into ContentValues for the
            // insert.
            val dataHolder = MigrationHolder(
                context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter
            )

            fun migrateAttributeCache() {

                // Declared as an extension so that dataMapper and dataHandler resolve on the
                // holder. The parameters shadow the outer adapters of the same name but receive
                // the same objects.
                fun MigrationHolder.migrateAttribute(unencryptedDbAdapter: DbAdapter, encryptedDbAdapter: DbAdapter) {
                    var cursor: Cursor? = null
                    // Rows are copied one at a time, with no transaction in this code. An
                    // exception mid-loop keeps the rows already inserted, stops this table and is
                    // logged rather than rethrown.
                    try {
                        encryptedSdkInstance.logger.log { "migrateAttributeCache() : migration started" }
                        cursor = unencryptedDbAdapter.query("ATTRIBUTE_CACHE", QueryParams(DatabaseColumns.settingsColumns))
                        // A null cursor or an empty table (moveToFirst returns false) inserts
                        // nothing, and only the start and finish messages are logged.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "ATTRIBUTE_CACHE",
                                    values = dataMapper.attributeToValues(dataHandler.attributeFromCursor(cursor))
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateAttributeCache() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateAttributeCache() : migration failed" }
                    } finally {
                        // This message is logged after both success and failure. The cursor is
                        // still null if query itself threw, hence the safe-call close.
                        encryptedSdkInstance.logger.log { "migrateAttributeCache() : migration completed" }
                        cursor?.close()
                    }
                }

                dataHolder.migrateAttribute(unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateKeyValueStore() {
                // Same row-by-row pattern as the attribute cache, applied to the key-value table
                // through the entity converters; here nothing is logged from finally.
                fun MigrationHolder.migrateKeyValueStore(
                    unencryptedDbAdapter: DbAdapter,
                    encryptedDbAdapter: DbAdapter
                ) {
                    var cursor: Cursor? = null
                    try {
                        encryptedSdkInstance.logger.log { "migrateKeyValueStore() : migration started" }
                        cursor = unencryptedDbAdapter.query("KEY_VALUE_STORE", QueryParams(DatabaseColumns.keyValueColumns))
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "KEY_VALUE_STORE",
                                    values = dataMapper.entityToValues(dataHandler.entityFromCursor(cursor))
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateKeyValueStore() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateKeyValueStore() : migration failed" }
                    } finally {
                        cursor?.close()
                    }
                }

                dataHolder.migrateKeyValueStore(unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateImportantAuthParameters() {
                // Copies the DATAPOINTS table, passing each row through the data-point reader and
                // mapper.
                fun MigrationHolder.migrateImportantAuthParameters(unencryptedDbAdapter: DbAdapter, encryptedDbAdapter: DbAdapter) {
                    var cursor: Cursor? = null
                    try {
                        encryptedSdkInstance.logger.log { "migrateDataPoints() : migration started" }
                        cursor = unencryptedDbAdapter.query("DATAPOINTS", QueryParams(DatabaseColumns.detailColumns))
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "DATAPOINTS",
                                    values = dataMapper.dataPointToValues(
                                        dataHandler.dataPointFromCursor(cursor)
                                    )
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateDataPoints() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateDataPoints() : migration failed" }
                    } finally {
                        cursor?.close()
                    }
                }

                dataHolder.migrateImportantAuthParameters(unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateAnalyticsDataPoints() {
                // Copies the BATCH_DATA table, one batch row per insert, through the batch
                // converters.
                fun MigrationHolder.migrateAnalyticsDataPoints(
                    unencryptedDbAdapter: DbAdapter,
                    encryptedDbAdapter: DbAdapter
                ) {
                    var cursor: Cursor? = null
                    try {
                        encryptedSdkInstance.logger.log { "migrateBatchData() : migration started" }
                        cursor = unencryptedDbAdapter.query("BATCH_DATA", QueryParams(DatabaseColumns.batchColumns))
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "BATCH_DATA",
                                    values = dataMapper.batchToValues(dataHandler.batchFromCursor(cursor))
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateBatchData() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateBatchData() : migration failed" }
                    } finally {
                        cursor?.close()
                    }
                }

                dataHolder.migrateAnalyticsDataPoints(unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateCurrentUser() {
                // Copies the USERATTRIBUTES table through the device-attribute converters.
                fun MigrationHolder.migrateCurrentUser(
                    unencryptedDbAdapter: DbAdapter,
                    encryptedDbAdapter: DbAdapter
                ) {
                    var cursor: Cursor? = null
                    try {
                        encryptedSdkInstance.logger.log { "migrateUserAttributes() : migration started" }
                        cursor = unencryptedDbAdapter.query("USERATTRIBUTES", QueryParams(DatabaseColumns.attributeColumns))
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "USERATTRIBUTES",
                                    values = dataMapper.deviceAttributeToValues(
                                        dataHandler.deviceAttributeFromCursor(cursor)
                                    )
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateUserAttributes() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateUserAttributes() : migration failed" }
                    } finally {
                        cursor?.close()
                    }
                }

                dataHolder.migrateCurrentUser(unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateInApp() {
                // In-app tables are only copied when the in-app module is present.
                if (InAppModule.inAppHandler == null) return

                // A separate module holder supplies the in-app converters. It is built only after
                // the module check and outside any try, so an exception from it leaves
                // migrateDatabase and skips the later steps.
                val inAppHolder = ModuleMigrationHolder(
                    context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter
                )

                var cursor: Cursor? = null
                try {
                    encryptedSdkInstance.logger.log { "migrateInAppCampaigns() : migration started" }
                    cursor = unencryptedDbAdapter.query("INAPP_V3", QueryParams(DatabaseColumns.campaignColumns))
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            encryptedDbAdapter.insert(
                                tableName = "INAPP_V3",
                                values = inAppHolder.dataMapper.inAppCampaignToValues(
                                    inAppHolder.dataHandler.inAppCampaignFromCursor(cursor)
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                    encryptedSdkInstance.logger.log { "migrateInAppCampaigns() : migration finished" }
                } catch (e: Throwable) {
                    encryptedSdkInstance.logger.log(1, e) { "migrateInAppCampaigns() : migration failed" }
                } finally {
                    cursor?.close()
                }

                // The stats table has its own try and cursor, so a failure while copying campaigns
                // does not prevent this copy, and each cursor is closed independently.
                var statsCursor: Cursor? = null
                try {
                    encryptedSdkInstance.logger.log { "migrateInAppStats() : migration started" }
                    statsCursor = unencryptedDbAdapter.query("INAPP_STATS", QueryParams(DatabaseColumns.requestColumns))
                    if (statsCursor != null && statsCursor.moveToFirst()) {
                        do {
                            encryptedDbAdapter.insert(
                                tableName = "INAPP_STATS",
                                values = inAppHolder.dataMapper.inAppStatsToValues(
                                    inAppHolder.dataHandler.inAppStatsFromCursor(statsCursor)
                                )
                            )
                        } while (statsCursor.moveToNext())
                    }
                    encryptedSdkInstance.logger.log { "migrateInAppStats() : migration finished" }
                } catch (e: Throwable) {
                    encryptedSdkInstance.logger.log(1, e) { "migrateInAppStats() : migration failed" }
                } finally {
                    statsCursor?.close()
                }
            }

            fun migratePushHandler() {
                // The safe call makes this step do nothing when PushManager.b is null; otherwise
                // both instances and both adapters are handed to its onDatabaseMigration. No catch
                // surrounds the call, so an exception here skips the triggered-path step.
                PushManager.b?.onDatabaseMigration(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter)
            }

            fun migrateTriggeredCampaignPaths() {
                val alteDorLazy = LazyHolder.evaluatorLazy

                // In this copy dataMapper.fromCursor reads the row and dataHandler.toContentValues
                // builds the insert values, the opposite pairing from the other holders.
                fun TriggeredPathMigration.migrateTriggeredCampaignPath() {
                    var cursor: Cursor? = null

                    try {
                        encryptedSdkInstance.logger.log { "migrateTriggeredCampaignPaths() : migration started" }
                        cursor = unencryptedDbAdapter.query("TRIGGERED_CAMPAIGN_PATHS", QueryParams(DatabaseColumns.triggerColumns))
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                encryptedDbAdapter.insert(
                                    tableName = "TRIGGERED_CAMPAIGN_PATHS",
                                    values = dataHandler.toContentValues(dataMapper.fromCursor(cursor))
                                )
                            } while (cursor.moveToNext())
                        }
                        encryptedSdkInstance.logger.log { "migrateTriggeredCampaignPaths() : migration finished" }
                    } catch (e: Throwable) {
                        encryptedSdkInstance.logger.log(1, e) { "migrateTriggeredCampaignPaths() : migration failed" }
                    } finally {
                        cursor?.close()
                    }
                }

                encryptedSdkInstance.logger.log { "migrateTriggeredCampaignPaths() : checking trigger evaluator module" }
                // Reading value forces the lazy to initialize. A null result ends this step before
                // the TriggeredPathMigration is built, so the table stays uncopied.
                if (alteDorLazy.value == null) return

                TriggeredPathMigration(
                    context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter
                ).migrateTriggeredCampaignPath()
            }

            // Core tables go first, then in-app, push and triggered paths. Each table copy catches
            // its own errors, so an empty or failing table does not stop the next one.
            migrateAttributeCache()
            migrateKeyValueStore()
            migrateImportantAuthParameters()
            migrateAnalyticsDataPoints()
            migrateCurrentUser()
            migrateInApp()
            migratePushHandler()
            migrateTriggeredCampaignPaths()
        }
    }

    /**
     * Reads a row by fixed column positions: 0 is the row id, 1 the name stored as campaignId, 2
     * the encrypted payload and 3 the expiry. The payload is decrypted with this instance's
     * context and sdkInstance. Any Throwable raised while reading or decrypting is logged and
     * yields null, so a bad row gives no entry. toContentValues writes the same fields back with
     * the payload encrypted.
     */
    fun readTemplateCampaign(cursor: Cursor): StorageEntry? {
        return try {
            val campaignId = cursor.getLong(0)
            val campaignName = cursor.getString(1)
            val expiryTime = cursor.getLong(3)
            val payload = cursor.getString(2).let {
                SdkUtils.decryptData(context, sdkInstance, it)
            }

            StorageEntry(
                id = campaignId,
                campaignId = campaignName,
                expiryTime = expiryTime,
                campaignPayload = payload
            )

        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "readTemplateCampaign() : could not read template campaign" }
            null
        }
    }

    /**
     * Returns null for states other than ENCRYPTED_V1 and NON_ENCRYPTED. It also returns null for
     * ENCRYPTED_V1 when EncryptionHolder.storageHandler is null.
     */
    fun getPreferences(storageState: StorageState): SharedPreferences? {
        val instanceMeta = sdkInstance.instanceMeta
        sdkInstance.logger.log { "getPreferences() : storage state: $storageState" }
        return when (storageState) {
            StorageState.ENCRYPTED_V1 -> EncryptionHolder.storageHandler?.getEncryptedSharedPreference(
                context,
                instanceMeta
            )
            // The unencrypted state opens the named preference file directly through SdkUtils,
            // without the encryption holder.
            StorageState.NON_ENCRYPTED -> SdkUtils.getPreferences(context, "pref_moe")
            else -> {
                sdkInstance.logger.log { "getPreferences() : unsupported storage state" }
                null
            }
        }
    }

    /**
     * Recursively converts a JSONObject to a Bundle. For example, {"a":1,"b":{"c":"x"},"d":[1]}
     * gives Int a=1 and a nested bundle b holding String c. The array d matches no branch and is
     * dropped, as is JSONObject.NULL. A JSONException ends the loop but still returns the keys
     * copied so far.
     */
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        return try {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // org.json parsing produces Integer, Long, Double, Boolean and String values, so
                // the Float branch only matches objects built by hand with Float values.
                when (val value: Any? = jsonObject[key]) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Long -> bundle.putLong(key, value)
                    is JSONObject -> bundle.putBundle(key, jsonToBundle(value))
                }
            }
            bundle
        } catch (e: JSONException) {
            InstanceLogger.print(1, e) { "jsonToBundle() : could not convert json to bundle" }
            bundle
        }
    }

    /**
     * Looks up campaign_payload by name. getColumnIndex returns -1 when the cursor lacks that
     * column, which gives null without an exception. Otherwise the column is decrypted, parsed as
     * JSON, turned into a Bundle and handed to CampaignHelper.fromBundle. Only Exception is
     * caught, unlike the Throwable catches elsewhere in this class.
     */
    fun readCampaignPayload(cursor: Cursor): CampaignPayload? {
        return try {
            val payloadIndex = cursor.getColumnIndex("campaign_payload")
            if (payloadIndex != -1) {
                val campaignPayload = cursor.getString(payloadIndex).let {
                    SdkUtils.decryptData(context, sdkInstance, it)
                }
                // Malformed decrypted text makes the JSONObject constructor throw JSONException,
                // which the catch turns into null.
                val jsonObject =JSONObject(campaignPayload)

                val pushPayloadBundle =  jsonToBundle(jsonObject)
                CampaignHelper(sdkInstance).fromBundle( pushPayloadBundle)
            } else {
                null
            }
        } catch (e: Exception) {
            InstanceLogger.print(1, e) { "readCampaignPayload() : could not parse push payload" }
            null
        }
    }

    fun toContentValues(templateCampaignEntity: StorageEntry): ContentValues {
        val contentValues = ContentValues()
        val id = templateCampaignEntity.id
        // A sentinel id of -1 leaves _id out of the values, so an insert lets SQLite assign the
        // row id; any other id is written as _id.
        if (id != -1L) {
            contentValues.put("_id", id)
        }
        // Encrypted with the same context and sdkInstance that readTemplateCampaign decrypts with,
        // so a row written from these values reads back through it.
        val payload = templateCampaignEntity.campaignPayload.let {
            SdkUtils.encryptData(context, sdkInstance, it)
        }

        contentValues.put("campaign_payload", payload)
        contentValues.put("expiry_time", templateCampaignEntity.expiryTime)
        contentValues.put("campaign_id", templateCampaignEntity.campaignId)
        return contentValues
    }

    /**
     * Copies every entry of this preference object into a new store created by StorageProvider for
     * this sdkInstance. The six branches cover every value type SharedPreferences can hold, but an
     * empty string set is not copied, so that key is absent from the new store.
     */
    private fun SharedPreferences.copySharedPrefToNewInstance(storageState: StorageState): SharedPrefHelper {
        val newSharedPref = StorageProvider.createStorage(context, sdkInstance).sharedPreference

        // getAll returns a copy of the entries, so clearing the file afterwards does not empty
        // this snapshot.
        val preferenceMap = all
        // The old preference file is cleared before the captured entries are written to the new store.
        removePrefInstance(storageState)
        preferenceMap.entries.forEach { entry ->
            val key = entry.key
            when (val value = entry.value) {
                is String -> {
                    newSharedPref.putString(key, value)
                }
                is Set<*> -> {
                    if (value.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        newSharedPref.putStringSet(key, value as Set<String>)
                    }
                }
                is Int -> {
                    newSharedPref.putInt(value, key)
                }
                is Long -> {
                    newSharedPref.putLong(value, key)
                }
                is Float -> {
                    newSharedPref.putFloat(key, value)
                }
                is Boolean -> {
                    newSharedPref.putBoolean(key, value)
                }
            }
        }
        return newSharedPref
    }

    /**
     * Moves preferences for the given source state. A NON_ENCRYPTED source is skipped while the
     * SDK is disabled, and a null preference object also ends the step. Everything runs inside one
     * Throwable catch, so failures are logged and never reach the caller. The helper returned by
     * the copy is not used here.
     */
    fun migrateSharedPreferences(storageState: StorageState) {
        try {
            sdkInstance.logger.log { "migrateSharedPreferences() : migration started" }
            if (storageState == StorageState.NON_ENCRYPTED && !SdkUtils.isSdkEnabled(sdkInstance)) {
                sdkInstance.logger.log { "migrateSharedPreferences() : sdk disabled, skipping migration" }
                return
            }
            val preferences: SharedPreferences? = getPreferences(storageState)
            if (preferences == null) {
                sdkInstance.logger.log { "migrateSharedPreferences() : preferences not available" }
                return
            }
            preferences.copySharedPrefToNewInstance(storageState)
            sdkInstance.logger.log { "migrateSharedPreferences() : migration finished" }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "migrateSharedPreferences() : migration failed" }
        }
    }

    private fun removePrefInstance(storageState: StorageState) {
        // NON_ENCRYPTED maps to the plain preference file; every other state, including
        // unsupported ones, maps to the encrypted-named file.
        val preferenceName =
            when (storageState) {
                StorageState.NON_ENCRYPTED -> "pref_moe"
                else -> "pref_moe_encrypted"
            }
        // commit writes synchronously, so the clear is on disk before copySharedPrefToNewInstance
        // starts writing the snapshot.
        SdkUtils.getPreferences(context, preferenceName)
            .edit()
            .clear()
            .commit()
    }
}
