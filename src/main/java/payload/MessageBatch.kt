package payload

/** A batch of messages an envelope carries. */
class MessageBatch(val messages: List<Any?>)
