/*
 * Holds the per-instance parts of the core SDK and the calls that use them. The trackers and
 * validators are built eagerly, while the device-add handler and module component are created on
 * first use through ModuleFactory. Event tracking and user attributes both go through
 * eventTracker. Config sync runs under a lock and only queues a job when enough time has passed.
 * Every public method catches any Throwable and logs it, so callers never see a failure.
 */
package app.control

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.moengage.core.internal.lifecycle.ApplicationLifecycleObserver
import core.event.TaskScheduler
import core.model.Event
import core.model.SdkInstance
import core.model.UserAttribute
import modules.ModuleController
import notification.CampaignHelper
import org.json.JSONObject
import taskqueue.Job
import utils.Properties

internal class CoreController(val sdkInstance: SdkInstance) {

    /**
     * eventTracker and taskScheduler share the same class and differ only in the mode argument, 0
     * here and 1 below.
     */
    val eventTracker: TaskScheduler = TaskScheduler(sdkInstance, 0)

    val appStatusTracker: AppStatusTracker = AppStatusTracker(sdkInstance, 0)

    /**
     * ModuleFactory type 0 builds a DeviceAddHandler on first access; type 2 below builds a
     * ModuleComponent.
     */
    val moduleDescriptorLazy =
        lazy(ModuleFactory(this, 0))

    val conditionValidator: CampaignHelper = CampaignHelper(sdkInstance, 7)

    val taskScheduler: TaskScheduler = TaskScheduler(sdkInstance, 1)

    val moduleComponentLazy = lazy(ModuleFactory(this, 2))

    /**
     * Serialises syncConfigIfRequired, so concurrent callers cannot both read the same old sync
     * time and each queue a job.
     */
    val lock: Any = Any()

    /**
     * Must be set before addObserver is called; while it is null, addObserver does nothing.
     */
    var lifecycleObserver: ApplicationLifecycleObserver? = null

    var inAppController: ModuleController? = null

    // Queues a config sync once the interval since the last stored sync time has passed.
    fun syncConfigIfRequired(context: Context, configSyncInterval: Long) {
        synchronized(lock) {
            try {
                sdkInstance.logger.log(message = StaticLogMessage(1))

                // With no stored value the time is 0, so the first call queues a sync whenever the
                // interval is shorter than the current epoch milliseconds.
                val lastSyncTime =
                    SdkRegistry.getRepository(context, sdkInstance).localRepository.preferenceStore
                        .sharedPreference.getLong(
                            "last_config_sync_time",
                            0L
                        )

                // Example: last sync 1_000, interval 3_600_000, now 3_700_000 gives 3_601_000 <
                // 3_700_000, so the job is queued; at now 3_600_500 it is not.
                if (lastSyncTime + configSyncInterval < System.currentTimeMillis())
                    sdkInstance.taskHandler.w(
                        Job(
                            "SYNC_CONFIG", true, KeyDigestable(
                                context, this
                            )
                        )
                    )
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e, message = StaticLogMessage(2))
            }
        }
    }

    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        try {
            // Only the attributes of properties are sent with the event.
            eventTracker.trackEvent(context, Event(eventName, properties.attributes))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = StaticLogMessage(4))
        }
    }

    /** Tracks the user attribute as the event the SDK keeps attributes with. */
    fun setUserAttribute(context: Context, attribute: UserAttribute) {
        try {
            // The attribute becomes a one-key JSON object, mapping its name to its value.
            eventTracker.trackEvent(context, Event("EVENT_ACTION_USER_ATTRIBUTE", JSONObject().put(attribute.name, attribute.value)))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = StaticLogMessage(0))
        }
    }

    fun addObserver() {
        try {
            val observer = lifecycleObserver ?: return
            // androidx LifecycleRegistry requires addObserver to be called on the main thread; the
            // exception it throws otherwise is caught below and logged.
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = LogMessageConstant(18))

        }
    }
}
