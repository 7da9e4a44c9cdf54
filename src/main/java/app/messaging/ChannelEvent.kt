package app.messaging

/**
 * A player channel's state change, as its message receivers hear it.
 */
class ChannelEvent(val state: Int)
