// Stands in for MoEngage core's loader of its push module. The push module is not part of the
// app, so there is no handler and push data has nothing to clear or migrate.
package com.moengage.core.internal.push

import android.content.Context
import core.model.SdkInstance
import database.DbAdapter

object PushManager {
    /** The push module's handler; null while the module is absent. */
    @JvmField
    var b: PushModuleHandler? = null

    /** Clears the push module's data of [sdkInstance], as on an environment change. */
    @JvmStatic
    fun a(context: Context, sdkInstance: SdkInstance) {
        b?.clearData(context, sdkInstance)
    }

    /** What the core asks of the push module. */
    interface PushModuleHandler {
        fun clearData(context: Context, sdkInstance: SdkInstance)

        fun onDatabaseMigration(
            context: Context,
            unencryptedSdkInstance: SdkInstance,
            encryptedSdkInstance: SdkInstance,
            unencryptedDbAdapter: DbAdapter,
            encryptedDbAdapter: DbAdapter
        )
    }
}
