package dispatch

/** Delivers events to the handler of their type. */
class EventDispatcher {
    private val handlers = HashMap<String, (Any?) -> Unit>()

    fun register(type: String, handler: (Any?) -> Unit) {
        handlers[type] = handler
    }

    fun deliver(type: String, payload: Any?) {
        handlers[type]?.invoke(payload)
    }
}
