package app.messaging

/**
 * A message for a target on another thread: its handler takes the type and payload. Whoever waits
 * for the message is woken once it is marked processed.
 */
class MessageWrapper(@JvmField val handler: Target, @JvmField val type: Int, @JvmField val payload: Any?) {

    /** The receiver of a message; it may refuse delivery with [MessageDeliveryException]. */
    fun interface Target {
        fun handleMessage(type: Int, payload: Any?)
    }

    private var processed = false
    private var delivered = false

    /** Marks the message processed (and delivered, if it was) and wakes the threads waiting for it. */
    @Synchronized
    fun markAsProcessed(isDelivered: Boolean) {
        delivered = delivered or isDelivered
        processed = true
        (this as Object).notifyAll()
    }
}
