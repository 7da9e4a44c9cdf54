// Stands in for a channel (MessageChannel: close closes it with a cause, tryReceive takes the next
// queued element or a failed marker) and the unwrapper of its results (ReceiveResults.getOrNull: the
// element, or null when none), as a0.SwitchedFunction1's branch 17 drains it.
package nu

class MessageChannel {
    private val queue = ArrayDeque<Any?>()
    var closed = false
        private set
    var cause: Throwable? = null
        private set

    fun send(element: Any?) {
        queue.addLast(element)
    }

    fun close(cancel: Boolean, cause: Throwable?): Boolean {
        if (closed) return false
        closed = true
        this.cause = cause
        if (cancel) queue.clear()
        return true
    }

    fun tryReceive(): Any? = if (queue.isEmpty()) ReceiveResults.FAILED else queue.removeFirst()
}

object ReceiveResults {
    @JvmField val FAILED = Any()

    @JvmStatic
    fun getOrNull(result: Any?): Any? = if (result === FAILED) null else result
}
