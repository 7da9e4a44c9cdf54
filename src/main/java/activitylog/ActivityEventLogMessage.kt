package activitylog

/** The activity lifecycle handler's log lines; the kind picks the line. */
class ActivityEventLogMessage(@Suppress("UNUSED_PARAMETER") handler: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        19 -> "Core_ActivityLifecycleHandler onStart() : "
        20 -> "Core_ActivityLifecycleHandler onStop() : "
        21 -> "Core_ActivityLifecycleHandler processActivityStart() : will process the activity start"
        else -> "Core_ActivityLifecycleHandler processActivityStart() : "
    }
}
