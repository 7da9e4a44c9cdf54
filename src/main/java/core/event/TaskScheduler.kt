/*
 * Routes each tracked event through consent and size checks, in-app and analytics session steps,
 * local storage and sync triggers. It also relays activity start and stop callbacks to background
 * jobs. trackEvent is the entry point: it calls isEventAllowed, then processInAppEvent, then saves
 * the event and may ask the reports sync handler to sync. All methods read the single SdkInstance
 * given at construction. The mutable activityCount is raised by trackEvent and onActivityStarted,
 * lowered by onActivityStopped, reset after a batch sync, and read by TrackLogMessage.
 */
package core.event

import activitylog.ActivityEventLogMessage
import activitylog.LifecycleCountLogMessage
import analytics.AnalyticsLogMessage
import analytics.EventLogAction
import android.app.Activity
import android.content.Context
import app.control.LogMessageConstant
import app.control.SdkRegistry
import app.task2.TaskRunner
import app.tasks.TaskDispatcher
import model.ActivityMeta
import core.model.Event
import core.model.SdkInstance
import logmessages.CoreUtils
import eventlog.EventNameLogMessage
import activitylog.ActivityLogMessage
import campaign.trigger.evaluation.CacheRegistry
import inapp.InAppInstanceProvider
import inapp2.InAppModule
import storage.EventStorage
import core.sync.SyncTriggerPoint
import taskqueue.Job
import trigger.model.CampaignModule
import java.util.HashSet

// both values of variant build the same handler
class TaskScheduler(val sdkInstance: SdkInstance, @Suppress("UNUSED_PARAMETER") variant: Int) {
    /**
     * Counter shared by tracking and the activity callbacks. trackEvent compares it with
     * eventBatchCount and sets it back to 0 once a batch sync is requested.
     */
    var activityCount = 0

    /**
     * Runs two independent steps for one event: in-app evaluation first, then analytics session
     * upkeep.
     */
    fun processInAppEvent(context: Context, eventAction: Event) {
        val inAppHandler = InAppModule.inAppHandler
        // The in-app step is skipped when no in-app handler is registered, or when remote config
        // disables the in-app module or the app.
        if (inAppHandler != null) {
            val remoteConfig = sdkInstance.remoteConfig
            if (remoteConfig.moduleStatus.isInAppEnabled && remoteConfig.isAppEnabled) {
                val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
                val controllerSdkInstance = controller.sdkInstance
                try {
                    controllerSdkInstance.logger.log(message = EventLogAction(controller, eventAction, 2))
                    val controllerContext = context
                    val evaluator = CacheRegistry.getModuleCache(controllerContext, controllerSdkInstance, CampaignModule.IN_APP)
                    // Evaluation is not done here. A Job wrapping the evaluator and the event is
                    // handed to the evaluator instance's task handler.
                    evaluator.sdkInstance.taskHandler.w(
                        Job("TAG_TRG_EVL_EVENT_EVALUATION", false, TaskDispatcher(20, evaluator, eventAction))
                    )
                } catch (e: Throwable) {
                    // Any Throwable from the in-app step is logged here and does not stop the
                    // analytics step below.
                    controllerSdkInstance.logger.log(1, e) { "InApp_8.6.0_InAppController onEventTracked() : " }
                }
            }
        }
        // Session upkeep uses the analytics handler's own context and SdkInstance, not this
        // method's arguments, both for the checks and for creating sessions.
        val analyticsHandler = SdkRegistry.getAnalyticsHandler(context, sdkInstance)
        val handlerContext = analyticsHandler.appContext
        val handlerSdkInstance = analyticsHandler.sdkInstance
        try {
            handlerSdkInstance.logger.log(message = EventLogAction(analyticsHandler, eventAction, 0))
            // The session is touched only if the SDK is enabled and storage and API calls are
            // allowed. An exception anywhere below is logged with message type 14 and swallowed.
            if (CoreUtils.isSdkEnabled(handlerSdkInstance) &&
                SdkRegistry.getRepository(handlerContext, handlerSdkInstance).localRepository.isStorageAndApiCallsEnabled()
            ) {
                // Non-interactive events and user attribute events only log and never touch the
                // session.
                if (!eventAction.isInteractiveEvent) {
                    handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 8))
                } else if ("EVENT_ACTION_USER_ATTRIBUTE" == eventAction.name) {
                    handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 9))
                } else {
                    // This first expiry check is skipped while the handler is already processing a
                    // session. A null session counts as last interacting at time 0, so it counts
                    // as expired whenever the timeout is below the current epoch time.
                    if (!analyticsHandler.isProcessingSession) {
                        val session = analyticsHandler.userSession
                        val lastInteractionTime = session?.lastInteractionTime ?: 0L
                        // the session has been inactive for longer than allowed
                        if (lastInteractionTime + handlerSdkInstance.remoteConfig.coreConfig.sessionTimeout < System.currentTimeMillis()) {
                            // Example: with a timeout of 1800000 ms, a last interaction at 1000
                            // and now at 1802001, 1801000 < 1802001, so the session is replaced.
                            handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 10))
                            analyticsHandler.expireAndCreateSession(handlerContext, null)
                            // Returning here also skips the second check below, so a replaced
                            // session is not examined again for this event.
                            return
                        }
                    }
                    // When this flag is set, the handler only logs and leaves the session
                    // untouched.
                    if (com.bumptech.glide.b_2.e) {
                        handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 11))
                    } else {
                        val session = analyticsHandler.userSession
                        // A missing session and an expired one both lead to a new session, each
                        // with its own log message.
                        if (session == null) {
                            handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 12))
                            analyticsHandler.expireAndCreateSession(handlerContext, null)
                        } else if (session.lastInteractionTime + handlerSdkInstance.remoteConfig.coreConfig.sessionTimeout < System.currentTimeMillis()) {
                            handlerSdkInstance.logger.log(message = AnalyticsLogMessage(analyticsHandler, 13))
                            analyticsHandler.expireAndCreateSession(handlerContext, null)
                        } else {
                            // Only an interactive event within the timeout extends the session, by
                            // stamping the current time as its last interaction.
                            val currentTimeMillis = System.currentTimeMillis()
                            analyticsHandler.userSession?.lastInteractionTime = currentTimeMillis
                        }
                    }
                }
            }
        } catch (e: Exception) {
            handlerSdkInstance.logger.log(1, e, message = AnalyticsLogMessage(analyticsHandler, 14))
        }
    }

    /**
     * The blacklist is checked first and wins over everything, including the whitelist. trackEvent
     * passes the device opt-out flag as trackEverything, so when it is true only whitelisted
     * events pass. For example, when opted out with whitelist {"A"}, "A" passes and "B" is
     * refused. When it is false, every event not blacklisted passes.
     */
    fun isEventAllowed(trackEverything: Boolean, gdprWhitelistEvent: HashSet<String>, blackListEvents: HashSet<String>, eventName: String): Boolean {
        if (blackListEvents.contains(eventName)) {
            sdkInstance.logger.log(message = EventNameLogMessage(22, this, eventName))
            return false
        }
        if (trackEverything) {
            sdkInstance.logger.log(message = EventUtilLogMessage(this))
            val contains = gdprWhitelistEvent.contains(eventName)
            if (!contains) {
                sdkInstance.logger.log(message = EventNameLogMessage(23, this, eventName))
            }
            return contains
        }
        return true
    }

    /**
     * Each refusal below logs and returns without storing. Any Throwable is caught and logged with
     * message type 4, so the caller never sees a failure.
     */
    fun trackEvent(context: Context, eventAction: Event) {
        val event = eventAction.name
        try {
            sdkInstance.logger.log(4, logData = EventLogAction(eventAction), message = TrackLogMessage(this, 0))
            // If the SDK is disabled, only the message at the end is logged. If the instance, or
            // storage and API calls, are disabled, the storage message is logged first as well.
            if (CoreUtils.isSdkEnabled(context, sdkInstance)) {
                if (CoreUtils.isInstanceEnabled(sdkInstance) && SdkRegistry.getRepository(context, sdkInstance).localRepository.isStorageAndApiCallsEnabled()) {
                    val repository = SdkRegistry.getRepository(context, sdkInstance)
                    val controlDataModel = sdkInstance.remoteConfig.dataTrackingConfig
                    if (!isEventAllowed(
                            repository.localRepository.getDevicePreferences().isDataTrackingOptedOut,
                            controlDataModel.whitelistedOptOutEvents,
                            controlDataModel.blackListedEvents,
                            event
                        )
                    ) {
                        // A refused event is logged at level 3 and is neither stored nor counted.
                        sdkInstance.logger.log(3, message = FlushLogMessage(this, eventAction, 1))
                        return
                    }
                    // The size limit applies to the event's string form encoded as UTF-8. For
                    // example, 199680 bytes passes, while 199681 bytes is dropped and its size is
                    // logged.
                    val eventData = eventAction.toString()
                    val logData = eventData.toByteArray(Charsets.UTF_8)
                    val byteCount = logData.size
                    if (byteCount > 199680) {
                        sdkInstance.logger.log(2, message = MixedLogMessage(this, eventAction, byteCount))
                        return
                    }
                    // In-app and session processing run before the event is stored, and only for
                    // events that passed the consent and size checks.
                    processInAppEvent(context, eventAction)
                    activityCount += 1
                    EventStorage.saveEvent(context, eventAction, sdkInstance)
                    // Events listed in flushEvents also request an immediate sync. This does not
                    // reset the batch counter.
                    if (sdkInstance.remoteConfig.dataTrackingConfig.flushEvents.contains(event)) {
                        sdkInstance.logger.log(message = FlushLogMessage(this, eventAction, 0))
                        SdkRegistry.getReportsSyncHandler(sdkInstance).onAppStarted(context, SyncTriggerPoint.EVENT_TRIGGERED_DATA_FLUSH)
                    }
                    sdkInstance.logger.log(message = TrackLogMessage(this, 2))
                    // The sync fires when the counter reaches or passes eventBatchCount, e.g. on the 30th
                    // tracked event for a batch count of 30. The counter then restarts from 0.
                    if (activityCount >= controlDataModel.eventBatchCount) {
                        sdkInstance.logger.log(message = TrackLogMessage(this, 3))
                        SdkRegistry.getReportsSyncHandler(sdkInstance).onAppStarted(context, SyncTriggerPoint.EVENT_BATCH_COUNT_LIMIT_REACHED)

                        activityCount = 0
                    }
                    return
                }
                sdkInstance.logger.log(message = LogMessageConstant.storageDisabledMessage)
            }
            sdkInstance.logger.log(message = TrackLogMessage(this, 1))
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = TrackLogMessage(this, 4))
        }
    }

    /**
     * Does nothing when remote config disables the app. Otherwise it raises the counter and queues
     * a START_ACTIVITY job carrying the activity's class name, intent data and extras.
     */
    fun onActivityStarted(activity: Activity) {
        val m = sdkInstance
        try {
            if (!m.remoteConfig.isAppEnabled) {
                return
            }
            activityCount++
            m.logger.log(message = ActivityLogMessage(this, activity, 11))
            val activityName = activity.javaClass.name
            val intent = activity.intent
            // A null intent leaves both the URI and the extras null.
            val uri = intent?.data
            val intent1 = activity.intent
            val extras = intent1?.extras
            val actAttr = ActivityMeta()
            actAttr.activityName = activityName
            actAttr.uri = uri
            actAttr.extras = extras
            // Only the application context goes into the job, not the activity itself.
            val appContext: Context = activity.applicationContext
            m.taskHandler.w(Job("START_ACTIVITY", false, TaskRunner(this, appContext, actAttr, 11)))
            // After the job is queued, the extras are also logged directly during this call.
            CoreUtils.logBundle(m.logger, "Core_ActivityLifecycleHandler", activity.intent?.extras)
        } catch (t: Throwable) {
            m.logger.log(1, t, message = ActivityEventLogMessage(this, 19))
        }
    }

    /**
     * Mirrors onActivityStarted only for the counter: no job is queued, just the decrement and two
     * log messages.
     */
    fun onActivityStopped(activity: Activity) {
        val m = sdkInstance
        try {
            if (!m.remoteConfig.isAppEnabled) {
                return
            }
            activityCount--
            m.logger.log(message = LifecycleCountLogMessage(this, 2))
            m.logger.log(message = ActivityLogMessage(this, activity, 12))
        } catch (t: Throwable) {
            m.logger.log(1, t, message = ActivityEventLogMessage(this, 20))
        }
    }
}
