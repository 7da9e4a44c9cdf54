package events

/** Names an event an emitter sends. */
class EventKey(val name: String)
