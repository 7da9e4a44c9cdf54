package eventlog

/** The event handler's log lines about an event name it refuses; the kind picks the line. */
class EventNameLogMessage(private val kind: Int, @Suppress("UNUSED_PARAMETER") handler: Any?, private val eventName: String) : () -> String {
    override fun invoke(): String = when (kind) {
        22 -> "Core_EventHandler isEventAllowed() : Event $eventName is blacklisted, will not be tracked."
        else -> "Core_EventHandler isEventAllowed() : Event $eventName is not whitelisted, will not be tracked while the user is opted out."
    }
}
