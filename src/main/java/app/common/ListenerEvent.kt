package app.common

/** What is sent to one listener, with the flags of the events gathered for it. */
fun interface ListenerEvent {
    fun send(listener: Any?, flags: Set<Int>)
}
