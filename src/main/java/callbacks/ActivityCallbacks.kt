/*
 * Registers as application lifecycle callbacks and forwards only activity starts and stops to the
 * instance's scheduler. The other five callbacks are left empty.
 */
package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import core.event.TaskScheduler
import core.model.SdkInstance

/** Hands an instance's activity starts and stops to its activity lifecycle handler. */
class ActivityCallbacks(val sdkInstance: SdkInstance, val activityHandler: TaskScheduler) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        // Forwarded on the calling thread with no filtering, so every activity start reaches the
        // handler.
        activityHandler.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Stops pass through the same way, pairing with onActivityStarted.
        activityHandler.onActivityStopped(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
