package app.control

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.v_2
import app.engine.MultiTaskHolder
import com.moengage.core.internal.lifecycle.ApplicationLifecycleObserver
import core.model.SdkInstance
import lazyinit.LazyHelpers
import modules.ModuleController
import notification.CampaignHelper
import scheduler.TaskScheduler
import storage.StorageContainer
import taskqueue.Job

/**
 * Holds the trackers, schedulers and lazily built components for one SdkInstance.
 */
internal class CoreController(val sdkInstance: SdkInstance) {

    val eventTracker: MultiTaskHolder = MultiTaskHolder(sdkInstance)

    val appStatusTracker: AppStatusTracker = AppStatusTracker(sdkInstance, 0)

    /**
     * Factory type 0 supplies a DeviceAddHandler. Type 2, below, supplies a ModuleComponent.
     */
    val moduleDescriptorLazy =
        LazyHelpers.create(ModuleFactory(this, 0))

    val conditionValidator: CampaignHelper = CampaignHelper(sdkInstance, 7)

    val taskScheduler: TaskScheduler = TaskScheduler(sdkInstance, 1)

    val moduleComponentLazy = LazyHelpers.create(ModuleFactory(this, 2))

    val lock: Any = Any()

    var lifecycleObserver: ApplicationLifecycleObserver? = null

    var inAppController: ModuleController? = null

    // Queues a config sync once the interval since the last stored sync time has passed.
    fun syncConfigIfRequired(context: Context, configSyncInterval: Long) {
        // Holding lock makes reading the stored time and queuing the job one step for all callers
        // of this method.
        synchronized(lock) {
            try {
                sdkInstance.logger.print(message = StaticLogMessage(1))

                // A missing key reads as 0, so the first call on a fresh store queues a sync.
                val lastSyncTime =
                    (SdkRegistry.getRepository(context, sdkInstance).localRepository.preference as StorageContainer)
                        .sharedPreferences.getLong(
                            "last_config_sync_time",
                            0L
                        )

                // With a last sync at 1,000,000 and an interval of 60,000, a job is queued only
                // once the clock passes 1,060,000 ms.
                if (lastSyncTime + configSyncInterval < System.currentTimeMillis())
                    sdkInstance.taskHandler.execute(
                        Job(
                            "SYNC_CONFIG", true, KeyDigestable(
                                context, this
                            )
                        )
                    )
            } catch (e: Throwable) {
                // Any failure, including the cast of the preference store, is logged at level 1
                // and not rethrown.
                sdkInstance.logger.print(1, e, message = StaticLogMessage(2))
            }
        }
    }

    fun trackEvent(context: Context, eventName: String, properties: v_2) {
        try {
            eventTracker.trackEvent(context, eventName, properties)
        } catch (e: Throwable) {
            sdkInstance.logger.print(1, e, message = StaticLogMessage(4))
        }
    }

    fun addObserver() {
        try {
            // Returns without registering anything while no observer has been set.
            val observer = lifecycleObserver ?: return
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        } catch (e: Throwable) {
            sdkInstance.logger.print(1, e, message = LogMessageConstant(18))
        }
    }
}
