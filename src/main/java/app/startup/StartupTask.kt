/*
 * Runs one app-start step per instance, chosen by the step index in run(). Steps 0 to 2 form a
 * chain. Step 0 posts a new task for step 1 to the main looper after a random delay, and step 1
 * hands a new task for step 2 to a one-thread executor, so step 2 runs off the main thread. The
 * other steps stand alone: restoring app locales, queuing batch jobs and launch events for each
 * registered instance, starting the startup helpers, and the app-open and data-clean paths. The
 * app-open and data-clean paths take the same lock and act on opposite values of one flag.
 */
package app.startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import app.billing.LocaleTagResolver
import app.helper.AppStartupHelper
import inapp2.InAppModule
import app.init.DataCleaner
import app.init.InitialisationLogMessages
import app.inapp2.AdStoreProvider
import app.inapp2.InAppUtils
import app.instance.InstanceRegistry
import app.locale.LocaleListHolder
import app.locale.LocaleListState
import app.locale.LocaleSupport
import app.push.PushAmpState
import app.push.PushErrorMessages
import app.registry.RegistryIterator
import app.tracking.TrackingLogMessages
import app.util.ActivityLifecycleTracker
import app.util.ContextHolder
import app.util.LocaleManagerHelper
import app.util.LocaleTagHelper
import app.logging.BackgroundTask
import app.logging.Logger
import app.logging.InstanceLogger
import com.applovin.impl.ma
import com.bumptech.glide.b_2
import com.moengage.core.internal.push.PushManager
import com.tapjoy.TJTracking
import core.sync.AnalyticsTriggers
import core.sync.CoreLogMessage
import inapp.TestInAppEventData
import inapp.TestInAppEventLogSupplier
import inapp.TestInAppLogSupplier
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import taskqueue.Job

/**
 * Runnable that performs one of several startup steps, selected by [stepIndex].
 *
 *   0. Waits 5 to 6 seconds on the main looper, then runs step 1.
 *   1. Runs step 2 on a single background thread.
 */
class StartupTask(val context: Context, val stepIndex: Int) : Runnable {

    /**
     * This constructor always builds step 0, the start of the 0 → 1 → 2 chain.
     */
    constructor(initializer: ProfileInstallerInitializer, context: Context) : this(context, 0)

    override fun run() {
        when (stepIndex) {
            0 -> {
                val handler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) SdkParams.createHandler(
                        Looper.getMainLooper()
                    ) else {
                        Handler(Looper.getMainLooper())
                    }
                // 30000 / 30 is 1000, so nextInt yields 0 to 999 and the delay is 5000 to 5999 ms.
                // max(..., 1) keeps the bound positive, because nextInt throws for a bound of zero
                // or less.
                Random().nextInt(max(30000 / 30, 1)).let {
                    // A fresh StartupTask is posted instead of reusing this one, since stepIndex
                    // is fixed at construction.
                    handler.postDelayed(
                        StartupTask(context, 1),
                        (it + 5000).toLong()
                    )
                }
            }

            // Hands step 2 to a single background thread.
            1 -> {
                // Core size 0, maximum 1 and a keep-alive of 0 ms mean that queuing the task
                // starts one worker, which exits as soon as the queue is empty. A new executor is
                // built on each run.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute(
                    StartupTask(context, 2)
                )
            }

            2 -> {
                // This passes the fixed arguments ma(1), DrawableLocals.defaultConfig and false,
                // and schedules no further StartupTask.
                DrawableLocals.schedule(
                    context,
                    ma(1),
                    DrawableLocals.defaultConfig,
                    false
                )
            }

            // Applies the stored app locales once, then enables the locales metadata holder service.
            3 -> {
                // Locale restore needs API 33. On older releases, only the localesSynced flag at
                // the end of this step is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val componentName =
                        ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // An already enabled holder service marks the restore as done, so later runs
                    // skip straight to the flag.
                    if (context.packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // When LocaleSupport reports no support, the stored
                        // ActivityLifecycleTracker.localeState is used instead, or EMPTY when that
                        // is null.
                        val currentLocales =
                            if (LocaleSupport.isSupported()) {
                                var localeManager: Any? = null
                                // This looks up the locale service through the first tracked
                                // activity that still has a context.
                                val iterator = RegistryIterator(ActivityLifecycleTracker.activityRegistry)
                                while (iterator.hasNext()) {
                                    val tracker =
                                        (iterator.next() as WeakReference<*>).get() as ActivityLifecycleTracker?
                                            ?: continue
                                    val trackerContext = (tracker as ContextHolder).context
                                    if (trackerContext != null) {
                                        localeManager = trackerContext.getSystemService("locale")
                                        break
                                    }
                                }
                                // If no activity context is found, the list counts as empty, which
                                // leads to the resolved tag being applied below.
                                if (localeManager != null) {
                                    LocaleListState(LocaleListHolder(LocaleManagerHelper.getLocales(localeManager)))
                                } else {
                                    LocaleListState.EMPTY
                                }
                            } else ActivityLifecycleTracker.localeState ?: LocaleListState.EMPTY
                        // A write happens only for an empty list, so locales already set for the
                        // app are left as they are.
                        if (currentLocales.holder.list.isEmpty()) {
                            val tag = LocaleTagResolver.resolve(context)
                            val systemService =
                                context.getSystemService(
                                    "locale"
                                )
                            // If the service is missing, the write is skipped, but the component
                            // is still enabled below, so the restore is not tried again.
                            if (systemService != null) {
                                LocaleManagerHelper.setLocales(
                                    systemService,
                                    LocaleTagHelper.parse(
                                        tag
                                    )
                                )
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    }
                }
                // This is set on every path through step 3, including older API levels and an
                // already enabled service.
                ActivityLifecycleTracker.localesSynced = true
            }

            // Queues a batch data job on every registered instance.
            4 -> {
                // The try covers the whole loop, so a throw for one instance skips every instance
                // after it. The failure is logged at level 1.
                try {
                    InstanceLogger.log(0, null, null, TrackingLogMessages.trackingSync, 7)

                    for (sdk in InstanceRegistry.instances.values) {
                        // Each instance gets its own BATCH_DATA job, wrapping a BackgroundTask
                        // built from that instance, the context and 1.
                        sdk.taskQueue.addTask(
                            Job("BATCH_DATA", true, BackgroundTask(sdk, context, 1))
                        )
                    }
                } catch (th: Throwable) {
                    InstanceLogger.log(1, th, null, TrackingLogMessages.registerGlobalListeners, 4)
                }
            }

            5 -> {
                InstanceLogger.log(0, null, null, CoreLogMessage.initialiseStart, 7)
                AppStartupHelper.initialiseAll(context)
            }

            // Creates the ad store for instances that lack one, then tracks an activity launch for each.
            6 -> {
                for (sdk in InstanceRegistry.instances.values) {
                    val localAdPairResult = AdStoreProvider.getStatus(sdk)
                    // A store is created and saved only when the status reports it as not
                    // initialised, so later runs reuse the saved one.
                    if (!localAdPairResult.isInitialised) {
                        Logger.log(sdk.logger, 0, null, null, TestInAppLogSupplier.metaSyncPendingMessage, 7)
                        val adStore = AdStoreProvider.createAdStore(context, sdk)
                        AdStoreProvider.getStore(sdk).store(adStore)
                    }

                    Logger.log(sdk.logger, 0, null, null, TestInAppLogSupplier.activityLaunchedMessage, 7)

                    // Every instance gets the ACTIVITY_LAUNCHED event, whether or not its store
                    // was just created.
                    val apiEventData = TestInAppEventData("ACTIVITY_LAUNCHED", InAppUtils.getSdkUserInfo(sdk))

                    Logger.log(sdk.logger, 0, null, null, TestInAppEventLogSupplier(apiEventData), 7)

                    AdStoreProvider.getEventHandler(sdk).track(apiEventData)
                }
            }

            7 -> {
                TJTracking.a(context)
            }

            8 -> {
                // This shares DataCleaner.lock with the fallback branch, so the open and cleaning
                // paths never overlap and each reads b_2.e under the lock. This branch acts only
                // when b_2.e is true.
                synchronized(DataCleaner.lock) {
                    if (b_2.e) {
                        InstanceLogger.log(0, null, null, InitialisationLogMessages.pushStart, 7)
                        AnalyticsTriggers.onAppOpen(context)
                        // Notifies the push handlers that the app was opened.
                        try {
                            // Each call is skipped when its field is null. A throw from any of the
                            // three is logged, and the calls after the try still run.
                            PushManager.b?.onAppOpen(context)
                            PushManager.c?.registerForPushToken(context)
                            PushManager.d?.onAppOpen(context)
                        } catch (th: Throwable) {
                            InstanceLogger.log(1, th, null, PushErrorMessages.pushFailed, 4)
                        }
                        InAppModule.onLogout(context)
                        PushManager.c?.initialiseModule(context)
                        PushAmpState.handler?.initialise(context)
                        InstanceLogger.log(0, null, null, InitialisationLogMessages.pushDone, 7)
                    }
                }
            }

            else -> {
                // This branch is reached for any index outside 0 to 8, such as 9 or -1. It acts
                // only when b_2.e is false, the opposite of step 8.
                synchronized(DataCleaner.lock) {
                    if (!b_2.e) {
                        InstanceLogger.log(0, null, null, InitialisationLogMessages.cleanStart, 7)
                        AnalyticsTriggers.onAppClose(context)
                        DataCleaner.clean(context)
                        InstanceLogger.log(0, null, null, InitialisationLogMessages.cleanDone, 7)
                    }
                }
            }
        }
    }
}
