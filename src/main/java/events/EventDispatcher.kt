package events

/**
 * Hands events, by type, to its listener.
 */
class EventDispatcher(@JvmField val listener: Listener) {

    fun interface Listener {
        fun onEvent(type: Int, data: Any?)
    }
}
