/*
 * Lazily builds a sync-interval log line, naming the background or periodic getter by kind.
 */
package analytics.log

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.f0_2

internal class DataUtilsSyncLogMessage(
    val intervalHolder: f0_2,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // The holder is read when invoke runs, so the line shows its value at logging time.
            0 -> "Core_DataUtils getBackgroundSyncInterval() : Sync Interval: ${intervalHolder.a}"
            else -> "Core_DataUtils getPeriodicSyncInterval() : Sync Interval: ${intervalHolder.a}"
        }
    }
}
