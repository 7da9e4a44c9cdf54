package player

import analytics.ListenerEvent
import source.SourcePeriodId

/** Hands a player's events to its analytics listeners, stamped with the time and period. */
class AnalyticsCollector(val periodQueueTracker: PeriodQueueTracker) {
    val listeners = ArrayList<(EventTime, Int, ListenerEvent) -> Unit>()

    fun generateEventTime(periodId: SourcePeriodId?): EventTime = EventTime(System.currentTimeMillis(), periodId)

    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: ListenerEvent) {
        for (listener in listeners) {
            listener(eventTime, eventFlag, event)
        }
    }

    class EventTime(val realtimeMs: Long, val periodId: SourcePeriodId?)

    /** The period being read. */
    class PeriodQueueTracker {
        var readingPeriod: SourcePeriodId? = null
    }
}
