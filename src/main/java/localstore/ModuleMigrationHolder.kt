package localstore

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import core.model.SdkInstance
import database.DbAdapter

/**
 * The in-app module's side of the migration into the encrypted database: its campaign and stats
 * rows are read ([dataHandler]) and written ([dataMapper]) as they are.
 */
internal class ModuleMigrationHolder(
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") unencryptedSdkInstance: SdkInstance,
    @Suppress("UNUSED_PARAMETER") encryptedSdkInstance: SdkInstance,
    @Suppress("UNUSED_PARAMETER") unencryptedDbAdapter: DbAdapter,
    @Suppress("UNUSED_PARAMETER") encryptedDbAdapter: DbAdapter
) {
    val dataHandler = RowReader()

    val dataMapper = RowWriter()

    class RowReader {
        fun inAppCampaignFromCursor(cursor: Cursor): ContentValues = row(cursor)

        fun inAppStatsFromCursor(cursor: Cursor): ContentValues = row(cursor)

        private fun row(cursor: Cursor) = ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }
    }

    class RowWriter {
        fun inAppCampaignToValues(row: ContentValues): ContentValues = row

        fun inAppStatsToValues(row: ContentValues): ContentValues = row
    }
}
