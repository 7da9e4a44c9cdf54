// Stands in for the Moloco SDK's event tracker (renamed; the Moloco SDK is not served): events are
// recorded and, in its scope, handed to the sender; no Moloco server is reached.
package tracking

import kotlinx.coroutines.CoroutineScope

class EventTracker(val scope: CoroutineScope) {
    private val events = ArrayList<String>()

    fun record(event: String) {
        synchronized(events) { events.add(event) }
    }

    /** The recorded events, taken out. */
    fun drain(): List<String> = synchronized(events) { ArrayList(events).also { events.clear() } }
}
