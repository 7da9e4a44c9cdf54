package analytics

import core.model.Event

/**
 * A tracked event as a log line sees it. With an owner and a kind it is the line's text (kind 0
 * the analytics handler, any other kind the in-app controller); with the event alone it is the
 * line's data, the event itself.
 */
class EventLogAction(@Suppress("UNUSED_PARAMETER") owner: Any?, private val event: Event, private val kind: Int) : () -> Any {
    constructor(event: Event) : this(null, event, -1)

    override fun invoke(): Any = when (kind) {
        -1 -> event
        0 -> "Core_AnalyticsHandler onEventTracked() : ${event.name}"
        else -> "InApp_8.6.0_InAppController onEventTracked() : ${event.name}"
    }
}
