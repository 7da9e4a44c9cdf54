/*
 * Formats a log string that names the event: messageType 0 reports a flush, and any other value
 * reports a refused track.
 */
package core.event

import core.model.Event

class FlushLogMessage(val handler: TaskScheduler, val eventAction: Event, val messageType: Int) :
    Function0<String> {
    override fun invoke(): String {
        return when (messageType) {
            0 -> "Core_EventHandler flushIfRequired() : flushing data, event: ${eventAction.name}"
            else -> "Core_EventHandler trackEvent() : Cannot track event ${eventAction.name}"
        }
    }
}
