package lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.ActivityCallbacks
import com.moengage.core.internal.lifecycle.ApplicationLifecycleObserver
import core.event.TaskScheduler
import core.model.SdkInstance

/**
 * An instance's lifecycle hooks: the activity callbacks registered on the application and the
 * observer of the app's own lifecycle, each registered once.
 */
class LifecycleManager(val sdkInstance: SdkInstance) {
    val activityHandler = TaskScheduler(sdkInstance, 0)

    var activityCallbacks: ActivityCallbacks? = null

    var appObserver: ApplicationLifecycleObserver? = null

    /** Whether the instance finished its initialisation. */
    @Volatile
    var isInitialised = false
        private set

    /** Marks the instance initialised, once its initialisation job has run. */
    fun onInitialised() {
        isInitialised = true
        sdkInstance.logger.log(message = { "Core_LifecycleManager onInitialised() : instance initialised" })
    }

    /** Adds [appObserver] to the app's lifecycle; call on the main thread. */
    fun addApplicationObserver() {
        try {
            val observer = appObserver ?: return
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = { "Core_LifecycleManager addApplicationObserver() : " })
        }
    }
}
