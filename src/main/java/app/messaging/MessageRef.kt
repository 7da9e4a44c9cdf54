package app.messaging

/**
 * Refers to one message by its id.
 */
data class MessageRef(val id: Long)
