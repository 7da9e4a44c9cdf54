/*
 * Gives an SDK instance query, insert and delete-all access to its own SQLite database through
 * DatabaseHelper. The file name comes from databaseName. With storage encryption on, the instance
 * id is put into the name, followed by _Encrypted. Otherwise the storage provider's instance
 * suffix is added after MOEInteractions.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import core.model.SdkInstance
import preferences.StorageProvider
import storage.query.QueryParams

/**
 * Reads and writes the SDK instance's database, named after the instance (the default instance's
 * is MOEInteractions).
 */
class DbAdapter(context: Context, sdkInstance: SdkInstance) {
    val databaseHelper = DatabaseHelper(context, databaseName(sdkInstance))

    /**
     * Passes QueryParams to SQLiteDatabase.query with no grouping and no having clause; a null
     * limit means there is no limit.
     */
    fun query(tableName: String, queryParams: QueryParams): Cursor? =
        databaseHelper.readableDatabase.query(
            tableName,
            queryParams.projection,
            queryParams.selection,
            queryParams.selectionArgs,
            null,
            null,
            queryParams.orderBy,
            queryParams.limit?.toString()
        )

    /**
     * Returns the new row id, or -1 when SQLite cannot insert the row.
     */
    fun insert(tableName: String, values: ContentValues): Long =
        databaseHelper.writableDatabase.insert(tableName, null, values)

    fun deleteAll(tableName: String) {
        // A null where clause removes every row but keeps the table.
        databaseHelper.writableDatabase.delete(tableName, null, null)
    }

    companion object {
        @JvmStatic
        fun databaseName(sdkInstance: SdkInstance): String {
            val instanceId = sdkInstance.instanceMeta.instanceId
            // With encryption on and instance id X, the name is MOEInteractions_X_Encrypted.
            return if (sdkInstance.initConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled) {
                "MOEInteractions_${instanceId}_Encrypted"
            } else {
                "MOEInteractions${StorageProvider.instanceSuffix(sdkInstance)}"
            }
        }
    }
}
