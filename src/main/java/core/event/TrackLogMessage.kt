/*
 * Fixed trackEvent log strings chosen by messageType. Values other than 0 to 3, such as the 4 used
 * for caught failures, get the bare trackEvent prefix.
 */
package core.event


class TrackLogMessage(val handler: TaskScheduler, val messageType: Int) : Function0<String> {
    override fun invoke(): String {
        return when (messageType) {
            0 -> "Core_EventHandler trackEvent(): "
            1 -> "Core_EventHandler trackEvent() : Sdk disabled or Storage and Network calls are disabled"
            // The counter is read when invoke runs, not when this object is created.
            2 -> "Core_EventHandler trackEvent() : Cache counter ${handler.activityCount}"
            3 -> "Core_EventHandler trackEvent() : Batch count reached will flush events"
            else -> "Core_EventHandler trackEvent() : "
        }
    }
}
