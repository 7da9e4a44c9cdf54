/*
 * Groups a context, nullable name, DatabaseCallback and two boolean flags into one immutable
 * holder exposed as plain JVM fields.
 */
package app.database

import android.content.Context
import app.storage.DatabaseCallback

class OpenHelperConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: DatabaseCallback,
    @JvmField val useNoBackup: Boolean,
    @JvmField val allowDataLossOnRecovery: Boolean
)
