package activitylog

import android.app.Activity

/** The activity lifecycle handler's line naming the activity started (kind 11) or stopped. */
class ActivityLogMessage(@Suppress("UNUSED_PARAMETER") handler: Any?, private val activity: Activity, private val kind: Int) : () -> String {
    override fun invoke(): String =
        if (kind == 11) "Core_ActivityLifecycleHandler onStart() : Activity Start: ${activity.javaClass.name}"
        else "Core_ActivityLifecycleHandler onStop() : Activity Stopped: ${activity.javaClass.name}"
}
