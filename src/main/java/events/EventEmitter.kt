package events

/** Sends events to the listeners of each key. */
open class EventEmitter : EventSource {
    private val listeners = HashMap<EventKey, MutableList<(Any?) -> Unit>>()

    fun on(key: EventKey, listener: (Any?) -> Unit) {
        listeners.getOrPut(key) { ArrayList() }.add(listener)
    }

    fun emit(key: EventKey, value: Any?) {
        listeners[key]?.toList()?.forEach { it(value) }
    }
}
