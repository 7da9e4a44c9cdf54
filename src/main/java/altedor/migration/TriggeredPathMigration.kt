package altedor.migration

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import core.model.SdkInstance
import database.DbAdapter

/**
 * The trigger evaluator's side of the migration into the encrypted database: each stored path row
 * is copied as it is.
 */
class TriggeredPathMigration(
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") unencryptedSdkInstance: SdkInstance,
    @Suppress("UNUSED_PARAMETER") encryptedSdkInstance: SdkInstance,
    @Suppress("UNUSED_PARAMETER") unencryptedDbAdapter: DbAdapter,
    @Suppress("UNUSED_PARAMETER") encryptedDbAdapter: DbAdapter
) {
    /** Reads a path row. */
    val dataMapper = RowMapper()

    /** Writes a path row. */
    val dataHandler = RowMapper()

    class RowMapper {
        fun fromCursor(cursor: Cursor): ContentValues = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }

        fun toContentValues(row: ContentValues): ContentValues = row
    }
}
