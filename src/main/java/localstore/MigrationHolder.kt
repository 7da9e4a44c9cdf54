package localstore

import android.content.Context
import core.model.SdkInstance
import database.DbAdapter

/**
 * The two sides of a core table's migration into the encrypted database: rows are read with the
 * unencrypted instance's mapper ([dataHandler]) and written with the encrypted one's ([dataMapper]).
 */
internal class MigrationHolder(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    encryptedSdkInstance: SdkInstance,
    @Suppress("UNUSED_PARAMETER") unencryptedDbAdapter: DbAdapter,
    @Suppress("UNUSED_PARAMETER") encryptedDbAdapter: DbAdapter
) {
    val dataHandler = DbMapper(context, unencryptedSdkInstance, 0)

    val dataMapper = DbMapper(context, encryptedSdkInstance, 0)
}
