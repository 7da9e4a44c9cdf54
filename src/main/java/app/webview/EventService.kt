package app.webview

/**
 * The analytics service events are logged to: its host (null until it has one) and the queue of
 * events waiting to be sent.
 */
class EventService(@JvmField val host: ServiceHost?) {
    private val scheduler = EventQueue()

    fun getScheduler(): EventQueue = scheduler

    /** Events logged and not yet taken, oldest first. */
    class EventQueue {
        private val pending = java.util.concurrent.ConcurrentLinkedQueue<Any>()

        fun enqueue(task: Any) {
            pending.add(task)
        }
    }
}
