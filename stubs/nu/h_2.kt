// Stands in for a channel (h_2: h closes it with a cause, m takes the next queued element or a
// failed marker) and the unwrapper of its results (o_2.a: the element, or null when none), as
// a0.SwitchedFunction1's branch 17 drains it.
package nu

class h_2 {
    private val queue = ArrayDeque<Any?>()
    var closed = false
        private set
    var cause: Throwable? = null
        private set

    fun send(element: Any?) {
        queue.addLast(element)
    }

    fun h(cancel: Boolean, cause: Throwable?): Boolean {
        if (closed) return false
        closed = true
        this.cause = cause
        if (cancel) queue.clear()
        return true
    }

    fun m(): Any? = if (queue.isEmpty()) o_2.FAILED else queue.removeFirst()
}

object o_2 {
    @JvmField val FAILED = Any()

    @JvmStatic
    fun a(result: Any?): Any? = if (result === FAILED) null else result
}
