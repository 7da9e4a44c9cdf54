package activitylog

import core.event.TaskScheduler

/** The activity lifecycle handler's line with the count of started activities, read when written. */
class LifecycleCountLogMessage(private val handler: TaskScheduler, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> String {
    override fun invoke(): String = "Core_ActivityLifecycleHandler onStop() : Activity counter: ${handler.activityCount}"
}
