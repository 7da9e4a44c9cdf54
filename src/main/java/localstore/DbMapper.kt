/*
 * Maps storage entities to database rows and back, and runs storage migration steps. Each
 * ...ToValues method fills a ContentValues, passing the stored text through CoreUtils.encryptData.
 * Each ...FromCursor method reads columns by position and passes that text through
 * CoreUtils.decryptData, so both directions must use the same appContext and sdkInstance. Because
 * columns are read by position, a query's column order must match the ordinals used here. The
 * migration methods delete or copy stored data, drop the instance's cached storage container, and
 * record the encryption mode and preference state in common preferences keyed by instance id.
 */
package localstore

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import initialisation.InitConfig
import database.DatabaseHelper
import database.DbAdapter
import security.EncryptionMode
import security.StorageState
import entity.AttributeEntity
import entity.BatchEntity
import entity.DataPointEntity
import entity.StorageEntry
import app.moengage.inapp.InAppHelper
import app.logging.messages.DbMigrationHelper
import core.model.DeviceAttribute
import core.model.SdkInstance
import org.json.JSONObject
import logmessages.CoreUtils
import core.config.StorageEncryptionConfig
import core.config.StorageSecurityConfig
import preferences.PrefsActionLambda
import preferences.PrefsStepLambda
import preferences.StorageProvider

internal class DbMapper(
    val appContext: Context,
    val sdkInstance: SdkInstance,
    variant: Int,
) {
    fun entityToValues(entity: StorageEntry): ContentValues = entity.run {
        ContentValues().apply {
            // An id of -1 marks an entry with no row yet; leaving _id out lets the insert choose
            // the row id, while a real id is written so the row keeps it.
            if (id != -1L) {
                put("_id", id)
            }
            put("key", key)
            // Only value goes through encryptData; key and timestamp are written as given, so
            // queries on them can still compare plain values.
            put("value", CoreUtils.encryptData(appContext, sdkInstance, value))
            put("timestamp", timestamp)
        }
    }

    /**
     * Expects columns in the order id, batch data, retry count, then the column read as
     * endpointId. The decrypted batch text must parse as JSON, or the JSONObject constructor
     * throws JSONException.
     */
    fun batchFromCursor(cursor: Cursor): BatchEntity = cursor.run {
        val id = getLong(0)
        val batchData: String = getString(1)
        val firstPayload = JSONObject(CoreUtils.decryptData(appContext, sdkInstance, batchData))
        val numberOfRetries = getInt(2)
        // A null fourth column becomes the string "[]".
        val endpointId = getString(3) ?: "[]"
        BatchEntity(id, firstPayload, numberOfRetries, endpointId)
    }

    fun batchToValues(batchEntity: BatchEntity): ContentValues = batchEntity.run {
        ContentValues().apply {
            if (id != -1L) {
                put("_id", id)
            }
            // The JSON is stored as its string form, which batchFromCursor decrypts and parses
            // back.
            val batchData = data.toString()
            put("batch_data", CoreUtils.encryptData(appContext, sdkInstance, batchData))
            put("retry_count", retryCount)
            put("retry_reason", retryReasons)
        }
    }

    /**
     * Expects columns in the order id, time, details, mirroring the gtime and details columns
     * written by dataPointToValues.
     */
    fun dataPointFromCursor(cursor: Cursor): DataPointEntity = cursor.run {
        val id = getLong(0)
        val time = getLong(1)
        val details: String = getString(2)
        DataPointEntity(
            id = id,
            time = time,
            details = CoreUtils.decryptData(appContext, sdkInstance, details)
        )
    }

    fun dataPointToValues(dataPoint: DataPointEntity): ContentValues = dataPoint.run {
        ContentValues().apply {
            if (id != -1L) {
                put("_id", id)
            }
            put("gtime", time)
            put("details", CoreUtils.encryptData(appContext, sdkInstance, details))
        }
    }

    /**
     * Column 0 is skipped; the order is name, value, last tracked time, then data type.
     */
    fun attributeFromCursor(cursor: Cursor): AttributeEntity = cursor.run {
        val name: String = getString(1)
        val value: String = CoreUtils.decryptData(appContext, sdkInstance, getString(2))
        AttributeEntity(
            lastTrackedTime = getLong(3),
            name = name,
            dataType = getString(4),
            value = value
        )
    }

    fun attributeToValues(attribute: AttributeEntity): ContentValues = attribute.run {
        ContentValues().apply {
            // No _id is written here, unlike the entry, batch and data point mappers.
            put("name", name)
            put("value", CoreUtils.encryptData(appContext, sdkInstance, value))
            put("last_tracked_time", lastTrackedTime)
            put("datatype", dataType)
        }
    }
    /**
     * Reads only columns 1 and 2 as name and encrypted value.
     */
    fun deviceAttributeFromCursor(cursor: Cursor): DeviceAttribute =
        cursor.run {
            val name: String = getString(1)
            val value: String = CoreUtils.decryptData(appContext, sdkInstance, getString(2))
            DeviceAttribute(
                name = name,
                value = value
            )
        }

    fun deviceAttributeToValues(deviceAttribute: DeviceAttribute): ContentValues = deviceAttribute.run {
        ContentValues().apply {
            put("attribute_name", name)
            put("attribute_value", CoreUtils.encryptData(appContext, sdkInstance, value))
        }
    }

    /**
     * Reverses entityToValues: id, key, decrypted value, timestamp in columns 0 to 3.
     */
    fun entityFromCursor(cursor: Cursor): StorageEntry = cursor.run {
        val id = getLong(0)
        val key: String = getString(1)
        val value: String = CoreUtils.decryptData(appContext, sdkInstance, getString(2))
        StorageEntry(
            id = id,
            key = key,
            value = value,
            timestamp = getLong(3)
        )
    }

    // Deletes the encrypted preferences and the interactions database.
    fun migrateData(
        context: Context,
        sdkInstance: SdkInstance,
        sharedPrefState: StorageState
    ) {
        // The storage state is logged before anything is deleted. Within this method, the
        // sdkInstance parameter shadows the property of the same name.
        sdkInstance.logger.log(message = PrefsActionLambda(this, sharedPrefState, 0))
        // Any Throwable is caught and logged, so a failed deletion never reaches the caller.
        try {
            sdkInstance.logger.log(message = PrefsStepLambda.deleteStartMessage)

            // Preferences are deleted first; if this throws, the interactions database is left in
            // place.
            CoreUtils.deleteEncryptedPrefs(context, sdkInstance)
            // core: delete interactions DB

            CoreUtils.deleteInteractionsDb(context, sdkInstance)
            sdkInstance.logger.log(message = PrefsStepLambda.deleteCompleteMessage)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = PrefsStepLambda.deleteErrorMessage)
        }
    }

    /**
     * Migrates shared preferences to the non-encrypted state, then copies the database through a
     * copy of the instance with encryption turned off. After that it deletes the MOEInteractions
     * database and drops the instance's cached storage container.
     */
    fun deleteInteractionsDatabase(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log(message = PrefsStepLambda(this, 8))
        val migrationHelper = DbMigrationHelper(context, sdkInstance)
        val sharedPrefState = StorageState.NON_ENCRYPTED
        sdkInstance.logger.log(message = PrefsStepLambda(migrationHelper, 17))
        // This call sits outside the try block, so its exceptions propagate to the caller.
        migrationHelper.migrateSharedPreferences(sharedPrefState)

        try {
            sdkInstance.logger.log(message = PrefsStepLambda(migrationHelper, 19))
            // Copy of the instance with storage encryption turned off.
            val initConfig = InitConfig(sdkInstance.instanceMeta.instanceId)
            initConfig.storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
            initConfig.featureConfig = sdkInstance.initConfig.featureConfig
            val instanceMeta = sdkInstance.instanceMeta
            // The copy keeps the same instanceMeta, so both instances share one instance id.
            val unencryptedSdkInstance = SdkInstance(instanceMeta, initConfig, sdkInstance.remoteConfig)
            val unencryptedAdapter = DbAdapter(context, unencryptedSdkInstance)
            val currentAdapter = DbAdapter(context, sdkInstance)
            // The finally block closes both writable databases even when the migration throws; the
            // exception then reaches the outer catch and skips the deletion below.
            try {
                DbMigrationHelper.migrateDatabase(
                    context,
                    unencryptedSdkInstance,
                    sdkInstance,
                    unencryptedAdapter,
                    currentAdapter
                )
            } finally {
                (unencryptedAdapter.databaseHelper).writableDatabase.close()
                (currentAdapter.databaseHelper).writableDatabase.close()
            }
            // Runs only after migrateDatabase returns normally.
            context.deleteDatabase("MOEInteractions")
            sdkInstance.logger.log(message = PrefsStepLambda(migrationHelper, 20))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = PrefsStepLambda(migrationHelper, 21))
        }
        val helperSdkInstance = migrationHelper.sdkInstance
        // Locks on the StorageProvider class while removing the entry. The entry is removed
        // whether or not the migration succeeded.
        synchronized(StorageProvider::class.java) {
            StorageProvider.containerCache.remove(helperSdkInstance.instanceMeta.instanceId)
        }
        migrationHelper.sdkInstance.logger.log(message = PrefsStepLambda(migrationHelper, 18))
    }

    /**
     * Writes two common preferences whose keys end with the instance id, so each instance keeps
     * its own values.
     */
    fun storeEncryptionState(
        storageEncryptionState: EncryptionMode,
        sharedPrefState: StorageState
    ) {
        val instanceMeta = sdkInstance.instanceMeta
        sdkInstance.logger.log(message = PrefsStepLambda(this, 15))
        // The common storage helper is created on first use.
        if (StorageProvider.commonStorageHelper == null) {
            StorageProvider.commonStorageHelper = InAppHelper()
        }
        val context = appContext
        StorageProvider.getCommonPrefs(context)
            .putInt(storageEncryptionState.ordinal, "is_storage_encryption_enabled${instanceMeta.instanceId}")
        // The state is stored by enum name, so renaming a StorageState constant would leave older
        // stored values unmatched.
        StorageProvider.getCommonPrefs(context)
            .putString("core_moengage_pref_state${instanceMeta.instanceId}", sharedPrefState.name)
    }
}
