/*
 * Lazy messages that embed a Long time as raw digits, with no unit or date formatting.
 */
package core.sync

internal object TimeLogMessage {

    fun schedulePeriodicFlush(time: Long) = { "Core_ReportsManager schedulePeriodicFlushIfRequired() : Scheduling sync, time: $time" }

    fun trackNotificationPermissionIfRequired(time: Long) =
        { "Core_ApplicationLifecycleHandler trackNotificationPermissionIfRequired() : Last Tracked time: $time" }
}
