/*
 * Supplies one fixed log line for a data sync triggered by a permission change; INSTANCE is
 * exposed as a shared field, so callers can reuse it instead of creating one each time.
 */
package app.permissions

import kotlin.jvm.internal.Lambda

class PermissionSyncLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync."

    companion object {
        @JvmField
        val INSTANCE = PermissionSyncLog()
    }
}
