package storage

import android.content.ContentValues
import database.DbAdapter

/** The SDK instance's tables, through its database adapter. */
class DataAccessor(val dbAdapter: DbAdapter) {
    fun insert(tableName: String, values: ContentValues): Long = dbAdapter.insert(tableName, values)

    fun clearTable(tableName: String) {
        dbAdapter.deleteAll(tableName)
    }
}
