/*
 * Lazily supplies a fixed log text for the install-or-update tracking path, chosen by kind.
 */
package analytics.log

import analytics.tracking.DataTrackingHandler
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DataTrackingLogMessage(
    val handler: DataTrackingHandler,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Kind 0 gives the disabled message; every other kind gives the bare prefix.
        return when (kind) {
            0 -> "Core_DataTrackingHandler trackInstallOrUpdate() : sdk disabled or user not registered."
            else -> "Core_DataTrackingHandler trackInstallOrUpdate() : "
        }
    }
}
