package dispatch

/** An event waiting to be delivered: its type and payload. */
class PendingEvent(val type: String, val payload: Any?)
