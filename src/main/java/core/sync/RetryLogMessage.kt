/*
 * Builds a lazy retry-scheduling message with the raw interval and attempt count.
 */
package core.sync

internal fun RetryLogMessage(interval: Long, attemptCount: Int) =
    { "Core_ReportsManager scheduleRetry() : Scheduling retry. Interval: $interval, attempt count: $attemptCount" }
