/*
 * Runnable whose integer taskId picks one of many unrelated jobs: player and surface updates,
 * in-app campaign display, lifecycle registration, uploads, plugin callbacks and work
 * cancellation. The two payloads, target and args, are untyped, and each branch of run casts them
 * to the types that job expects, so a taskId paired with the wrong objects fails with
 * ClassCastException when run. Three jobs hand off to other code: releaseAudioTrack, processEvent
 * and branch 14, which reposts itself to the main thread. The class keeps no state of its own
 * between runs; any coordination happens through external singletons, locks and latches passed in
 * or reached from the payloads.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import model.ActivityMeta
import core.model.Event
import model.ReleaseCondition
import core.model.SdkInstance

import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.ui.HelpWebViewActivity
import co.telrenix.plugins.google.GooglePlugin
import co.telrenix.plugins.naver.NaverPlugin

import com.getcapacitor.PluginCall
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.metrics.AppStartTrace
import com.moengage.core.internal.lifecycle.ApplicationLifecycleObserver
import com.moengage.inapp.R
import com.tapjoy.TJOfferwallDiscoverRequestListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.internal.d1_2
import com.tapjoy.internal.OfferwallDiscoverView
import com.tapjoy.internal.UserIdSetter
import com.telrenix.forceteller.ForcetellerApplication

import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

import runtime.DestinationContext
import runtime.EventRuntime

import datatransport.Priority

import reports.ReportQueue

import util.Checks
import util.DeviceInfo

import org.json.JSONObject

import inapp.ConfigChangeHandler
import inapp.InAppInstanceProvider
import inapp.InAppState
import app.inapp2.InAppUtils

import cache.CampaignCache
import zn.PayloadData
import widget.CampaignData

import app.logging.InstanceLogger

import player.ComponentListener
import player.MediaSourceHolder
import player.PlaybackInfoUpdate
import player.PlayerImpl
import player.PlaylistTimeline
import player.Timeline

import inapp.nudges.VideoNudgeBuilder
import inapp.nudges.ResizeableNudgeBuilder

import audio.AudioSink

import analytics.ListenerEvent

import decoder.DecoderCounters

import source.ProgressiveMediaPeriod
import source.SourcePeriodId

import seek.SeekMap
import extractor.UnseekableSeekMap

import perf.ProcessState
import perf.TraceMetric
import perf.TraceMetricBuilder

import events.EventEmitter
import events.EventKey
import events.EventSource

import support.ObjectPair

import initialisation.InitConfig
import app.model.IntegrationPartner

import lifecycle.LifecycleManager
import lifecycle.LifecycleManagers
import callbacks.ActivityCallbacks
import threads.ThreadUtils

import core.InitialisationHandler
import instances.SdkInstances

import campaign.trigger.evaluation.CampaignEvaluator as TriggerEvaluator
import triggerdata.EventData
import core.AttributeUtils
import common.JsonHelper
import common.WorkId

import dispatch.EventDispatcher
import dispatch.PendingEvent

import worker.WorkProcessor
import worker.WorkRunner
import futures.CancelledValue
import concurrent.ListenableTask

/**
 * One instance carries one job; the same taskId must always be paired with the target and args
 * types its branch casts to.
 */
class TaskDispatcher (val taskId : Int,  target: Any?, args: Any?) : Runnable {

    /**
     * Meaning depends on taskId: a view, player, plugin, SDK instance, context or pair, depending
     * on the branch.
     */
    val target : Any? = target

    /**
     * Second payload, also typed by taskId; some branches use it as a listener, latch, condition
     * or data record.
     */
    val args : Any? = args

    /**
     * Flushes and releases the AudioTrack in target, then signals the ReleaseCondition in args and
     * decrements the shared pending-release count under AudioSink.releaseExecutorLock. When that
     * count drops from 1 to 0 the shared executor is shut down and cleared. For example, with two
     * pending releases the first run leaves 1, and the second sees 1 and shuts the executor down.
     */
    private fun releaseAudioTrack() {
        (target as AudioTrack).let {
            val releaseCondition = args as ReleaseCondition
            try {
                it.flush()
                it.release()
            } finally {
                // Runs in finally, so a thread waiting on the condition is released even if flush
                // or release throws.
                releaseCondition.open()
                synchronized(AudioSink.releaseExecutorLock) {
                    // Post-decrement compares the value before subtraction, so the shutdown
                    // happens on the run that brings the count to zero.
                    if (AudioSink.pendingReleaseCount-- == 1) {
                        AudioSink.releaseExecutor?.shutdown()
                        AudioSink.releaseExecutor = null
                    }
                }
            }
        }
    }

    /**
     * Evaluates one Event for a campaign evaluator under its lock. When the evaluator's cache is
     * loaded, the event is matched against primary and secondary evaluations and any resulting
     * states are written back; when it is not, the event is queued as pending for later
     * processing. Any throwable is caught and logged at level 1, so run never fails from here.
     */
    private fun processEvent() {
        (target as TriggerEvaluator).let {p->
            val event = (args as Event)
            // Holding p.lock keeps two runs of this job for the same evaluator from interleaving
            // their reads and writes to p.store.
            synchronized(p.lock) {
                try {
                    p.sdkInstance.logger.log(message = {
                        "called onEventPossessed() for: ${event.name}"
                    })
                    // A loaded cache for p.module decides between evaluating now and queueing the
                    // event.
                    val hasActiveEvaluation = p.store.isCacheLoaded(p.module)
                    if (hasActiveEvaluation) {
                        val eventName = event.name
                        val attributesJson: JSONObject = AttributeUtils.toJson(event.attributes)
                        // The event's own attributes are combined with app and device attributes
                        // into one JSON object that both evaluations receive.
                        val jsonObject: JSONObject = JsonHelper.merge(
                            attributesJson,
                            SdkInstances.getAppAttributes(p.context),
                            SdkInstances.getDeviceAttributes(p.context)
                        )
                        val eventData = EventData(eventName, jsonObject)
                        p.sdkInstance.logger.log(message = {
                            "Name: ${eventData.name}, Values: ${eventData.attributes}"
                        })
                        // LinkedHashMap keeps insertion order. Because the secondary results are
                        // added after the primary ones, a key found by both ends up with the
                        // secondary value but keeps its first position.
                        val map = LinkedHashMap<String, Event>()
                        map.putAll(p.evaluatePrimaryEvent(event, eventData))
                        map.putAll(p.evaluateSecondaryEvent(eventData))

                        // An empty result causes no store write, so events that match nothing
                        // leave campaign states untouched.
                        if (map.isNotEmpty()) {
                            p.sdkInstance.logger.log(message = {
                                "User Attributes to be updated: $map"
                            } )
                            p.store.updateCampaignStates(p.module, map)
                        }
                    }else{
                        p.sdkInstance.logger.log(message = {
                            "Current Evaluation is over but task is not completed. So adding the event for offline processing"
                        })
                        // Queued per module.
                        p.store.addPendingEvent(p.module, event)

                    }
                    p.sdkInstance.logger.log(message = {
                        "invoked onEventPossessed() for: ${event.name}"
                    })
                } catch (e1: Throwable) {
                    // Level 1 with the throwable attached; the failure is logged and swallowed.
                    p.sdkInstance.logger.log(
                        1, e1,
                        message = {
                            "error while making dynamic attributes"
                        },
                    )
                }
            }
        }
    }

    /**
     * Dispatches on taskId. Values 0 through 23 have branches, and any other value, including
     * negatives, falls to the else branch.
     */
    override fun run() {
        when (taskId) {
            // Swaps in a new SurfaceTexture: it is wrapped in a Surface, stored on the view, and
            // every listener's player is pointed at it before the previous texture and surface are
            // released. Releasing last means no player is still set to output to the old surface
            // when it is freed.
            0 -> {
                val view = target as ClickListener
                val surfaceTexture = args as SurfaceTexture
                val previousSurfaceTexture = view.surfaceTexture
                val previousSurface = view.surface
                val newSurface = Surface(surfaceTexture)
                view.surfaceTexture = surfaceTexture
                view.surface = newSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not throw ConcurrentModificationException and are not seen by
                // this pass.
                for (listener in (view.listeners as CopyOnWriteArrayList<ComponentListener>)) {
                    listener.player.setVideoOutput(newSurface)
                }
                // Null on the first swap, when there is nothing to release yet.
                if (previousSurfaceTexture != null) {
                    previousSurfaceTexture.release()
                }
                if (previousSurface != null) {
                    previousSurface.release()
                }
            }
            1 -> {
                d1_2.a(target as OfferwallDiscoverView,args as TJOfferwallDiscoverRequestListener)

            }
            2 ->  {
                // target is the user id string and args the listener.
                UserIdSetter.setUserId(target as String, args as TJSetUserIDListener)
            }
            // Re-shows a pending in-app campaign after a configuration change, if the campaign
            // still fits the new orientation and the activity is still the current one. Otherwise
            // it turns off show-on-config-change and clears the handler's data.
            3 ->  {
                val currentActivity = target as Activity
                val sdkInstance = args as SdkInstance
                // Lazy singleton with a second check inside the class lock, so two threads racing
                // here create at most one handler.
                val changeHandler = ConfigChangeHandler.instance ?: synchronized(ConfigChangeHandler::class.java) {
                    val created = ConfigChangeHandler.instance ?: ConfigChangeHandler(0)
                    ConfigChangeHandler.instance = created
                    created
                }
                sdkInstance.logger.log(
                    message = { "Checking pending in-app after configuration change" }
                )
                try {
                    val campaign = CampaignCache.pendingCampaign
                    if (campaign != null) {
                        val viewHandler = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                        val activityName = currentActivity::class.java.name
                        // getOrPut creates an empty set the first time an activity name is seen.
                        // Because the value is a set, repeated runs for the same campaign add its
                        // id only once.
                        InAppInstanceProvider.getCacheForInstance(sdkInstance).campaignsByActivity.getOrPut(activityName) { mutableSetOf() }.add(campaign.campaignId)
                        // Orientation comes from the handler's last recorded ActivityMeta and is
                        // checked against the campaign's supported set.
                        if (!InAppUtils.isOrientationSupported((changeHandler.lastConfig as ActivityMeta).orientation, campaign.supportedOrientations.toMutableSet())) {
                            sdkInstance.logger.log(
                                message = {
                                    "Campaign eligible check failed for ${campaign.campaignId}"
                                }
                            )
                            InAppState.setShowOnConfigChange(false)
                            changeHandler.clearData()
                        } else if (campaign is PayloadData) {
                            val inAppInstance = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                            val container = campaign.container
                            val applicationContext = currentActivity.applicationContext
                            // A null layout skips display and falls through to the cleanup below.
                            val layout = inAppInstance.createContainerLayout(campaign, InAppUtils.getScreenMetrics(applicationContext))
                            if (layout != null) {
                                val currentName = currentActivity::class.java.name
                                // Showing only when this activity is still the recorded current
                                // one avoids attaching the campaign to an activity that has been
                                // replaced meanwhile.
                                if (currentName == InAppState.getCurrentActivityName()) {
                                    InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.showOnActivity(
                                        currentActivity, layout, campaign, true
                                    )
                                    // Leaving early skips the cleanup, so show-on-config-change
                                    // stays enabled for a campaign that was displayed.
                                    return
                                }
                            }
                            // A campaign that passes the orientation check but is not PayloadData
                            // skips both display and this cleanup.
                            InAppState.setShowOnConfigChange(false)
                            changeHandler.clearData()
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(
                        1, e, message = {
                            "Exception while dispatching inApp campaign"
                        }
                    )
                }
            }
            // Starts an upload for the queue's transport context at HIGHEST priority, then counts
            // down the latch so a thread waiting on it can continue.
            4 -> {
                val reportQueue = target as ReportQueue
                val countDownInstance = args as CountDownLatch
                try {
                    val transport = reportQueue.transport
                    val priority = Priority.HIGHEST
                    val localEventPollingRequest =
                        (transport.transportContext as DestinationContext).withPriority(priority)
                    EventRuntime.getInstance().uploader.upload(
                        localEventPollingRequest, 1
                    )
                } catch (exception: SQLException) {
                    // ignore
                }
                countDownInstance.countDown()
            }
            5 -> {
                val appStartTrace = target as AppStartTrace
                // The builder's result must be a TraceMetric; it is reported with the
                // FOREGROUND_BACKGROUND process state.
                val traceMetric = (args as TraceMetricBuilder).build() as TraceMetric
                appStartTrace.b.c(traceMetric, ProcessState.FOREGROUND_BACKGROUND)
            }
            6 -> {
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.TypefaceHolder).setFont(args as Typeface)
            }
            7 -> {
                val context: Context = target as Context
                val intent: Intent = args as Intent
                val receiverState = InstallReceiver.b
                // For an intent with data such as package:com.example.app, schemeSpecificPart
                // yields com.example.app; with no data, null is passed on.
                val data: Uri? = intent.data
                com.bumptech.glide.e_2.i(context, data?.schemeSpecificPart)
            }
            8 -> {
                // The same object must be both an EventSource and an EventEmitter; the event is
                // emitted with Unit as its payload.
                val source = target as EventSource
                (source as EventEmitter).emit(args as EventKey, Unit)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val task = target as Task<GoogleSignInAccount>
                GooglePlugin.handleTaskResult(args as PluginCall, task)
            }
            // Applies a playback info update from the playback thread. Operation acks are
            // subtracted first, and the new playback info is published only when no acks remain
            // outstanding; until then only the discontinuity and play-when-ready reasons are
            // carried forward on the player.
            10 -> {
                (target as PlayerImpl).let {p->
                    var positionDiscontinuity = false
                    val update = (args as PlaybackInfoUpdate)
                    // Each update acknowledges some queued operations. For example, 3 pending
                    // minus 2 acked leaves 1, so this update is held back until a later one brings
                    // the count to 0.
                    p.pendingOperationAcks -= update.operationAcks
                    val pendingAcks = p.pendingOperationAcks
                    // Recorded even while acks remain, so a discontinuity reported by an earlier
                    // held-back update is not lost.
                    if (update.positionDiscontinuity) {
                        p.pendingDiscontinuityReason = update.discontinuityReason
                        p.pendingDiscontinuity = true
                    }
                    if (update.hasPlayWhenReadyChangeReason) {
                        p.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                    }
                    if (pendingAcks == 0) {
                        val timeline = update.playbackInfo.timeline
                        // Moving from a non-empty to an empty timeline resets the masking window
                        // index to -1 and its position to 0.
                        if (!p.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            p.maskingWindowIndex = -1
                            p.maskingWindowPositionMs = 0L
                        }
                        if (!timeline.isEmpty()) {
                            // A non-empty timeline must be a PlaylistTimeline. checkState requires
                            // one child timeline per media source holder, and each holder receives
                            // the child at its own index.
                            val windows = (timeline as PlaylistTimeline).timelines
                            Arrays.asList(*windows).let {timelines ->
                                Checks.checkState(timelines.size == p.mediaSourceHolders.size)
                                for (i in windows.indices) {
                                    (p.mediaSourceHolders[i] as MediaSourceHolder).timeline = timelines[i] as Timeline
                                }
                            }
                        }
                        // Stays at this initial value unless a position discontinuity is computed
                        // below.
                        var discontinuityPositionUs: Long = -9223372036854775807L
                        if (p.pendingDiscontinuity) {
                            // A discontinuity counts only if the period changed or the requested
                            // content position differs from the current position.
                            positionDiscontinuity = update.playbackInfo.periodId != p.playbackInfo.periodId ||
                                update.playbackInfo.requestedContentPositionUs != p.playbackInfo.positionUs
                            if (positionDiscontinuity) {
                                // For an empty timeline or an ad period the requested position is
                                // used as is. Otherwise the period's offset in its window is
                                // added: a request of 5,000,000 us in a period starting 2,000,000
                                // us into its window gives 7,000,000 us.
                                discontinuityPositionUs = if (timeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                    update.playbackInfo.requestedContentPositionUs
                                } else {
                                    val periodId = update.playbackInfo.periodId
                                    val requestedPositionUs = update.playbackInfo.requestedContentPositionUs
                                    val period = p.period
                                    // Fills the shared p.period object in place; the next lines
                                    // read its positionInWindowUs.
                                    timeline.getPeriodByUid(periodId.periodUid, period)
                                    val startPositionUs = requestedPositionUs + period.positionInWindowUs
                                    startPositionUs
                                }
                            }
                        }
                        // Cleared whenever the acks reach zero, so a later update does not reuse
                        // this discontinuity.
                        p.pendingDiscontinuity = false
                        p.updatePlaybackInfo(update.playbackInfo, 1, p.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, p.pendingDiscontinuityReason, discontinuityPositionUs, -1, false)
                    }
                }
            }
            11 -> {
                var layoutController = target as View
                var backgroundImage = args as ResizeableNudgeBuilder
                // Eight is View.GONE, so a view that is already gone is neither animated nor
                // changed.
                if (layoutController.visibility != 8) {
                    // The fade-out is loaded with the builder's context and runs for 300 ms.
                    // fillAfter is false because the view is hidden right after the animation is
                    // set.
                    val animation: Animation = AnimationUtils.loadAnimation(backgroundImage.context, R.anim.fade_out)
                    animation.setDuration(300L)
                    animation.setFillAfter(false)
                    layoutController.animation = animation
                    layoutController.visibility = View.GONE
                }
            }
            // Builds the nudge payload for the builder's SDK instance and adds the nudge to the
            // given RelativeLayout through the instance's view handler. Any failure is logged at
            // level 1 instead of being thrown.
            12 -> {
                val nudgeBuilder = target as VideoNudgeBuilder
                var sdkInstance = nudgeBuilder.sdkInstance as SdkInstance
                val relativeLayout: RelativeLayout = args as RelativeLayout
                try {
                    sdkInstance.logger.log(1, message = {
                    "Preparing for container"
                    })
                    val instance = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler
                    val payload = com.bumptech.glide.d_2.A(sdkInstance, nudgeBuilder.payload)
                    sdkInstance.logger.log(message = {
                        "Container will be added"
                    })
                    instance.addNudge(nudgeBuilder.context,relativeLayout,payload)
                }catch (e: Throwable){
                    sdkInstance.logger.log(1, e, message = {
                        "Exception in builtContainer"
                    })
                }
            }
            13 -> {
               var imageview = target as ImageView
                var animDrawable: AnimationDrawable = args as AnimationDrawable
                val prepareState = DefaultPrepareView.e
                // The drawable becomes the background first; start begins its frame animation
                // afterwards.
                imageview.setBackgroundDrawable(animDrawable)
                animDrawable.start()
            }
            14 -> {
                var webView = target as HelpWebViewActivity
                var js = args as String
                val helpState = HelpWebViewActivity.TAG
                // evaluateJavascript is called only on the main looper. From any other thread an
                // identical task is posted through webView.webView and runs this branch again.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    webView.webView?.post(
                        TaskDispatcher(
                            14, webView,
                            js
                        )
                    )
                } else {
                    // With no web view present the safe call skips evaluation, and the script is
                    // not run.
                    webView.webView?.evaluateJavascript(

                        js,
                        null
                    )
                }
            }
            // Registers activity and application lifecycle callbacks for an SDK instance, unless
            // the instance's init config names SEGMENT as integration partner. Each registration
            // is guarded by its own lock and is skipped if it was already done.
            15 -> {
                val optOutAnalyticsTask = target as ObjectPair
                val tenantSdkInstance = args as SdkInstance
                if ((optOutAnalyticsTask.second as InitConfig).integrationPartner == IntegrationPartner.SEGMENT) {
                    return
                }
                val analyticsHandler = LifecycleManagers.forInstance(tenantSdkInstance)
                val sdkHolder = optOutAnalyticsTask.first as ForcetellerApplication
                // The per-instance manager's monitor keeps concurrent runs from registering the
                // activity callbacks twice.
                synchronized(analyticsHandler) {
                    analyticsHandler.sdkInstance.logger.log(
                        message = {
                            "Adding activity lifecycle callback"
                        }
                    )
                    if (analyticsHandler.activityCallbacks != null) {
                        analyticsHandler.sdkInstance.logger.log(
                            message = {
                                "Activity lifecycle callback already registered"
                            }
                        )
                        // Leaves only the synchronized block, so the application observer step
                        // below still runs.
                        return@synchronized
                    }
                    analyticsHandler.sdkInstance.logger.log(
                        message = {
                            "Adding activity lifecycle callback"
                        }
                    )
                    val callbacks = ActivityCallbacks(
                        analyticsHandler.sdkInstance,
                        analyticsHandler.activityHandler
                    )
                    analyticsHandler.activityCallbacks = callbacks
                    sdkHolder.registerActivityLifecycleCallbacks(callbacks)
                }
                val applicationContext: Context = sdkHolder.applicationContext
                // Application observer registration is serialized across all instances on the
                // LifecycleManager class lock.
                synchronized(LifecycleManager::class.java) {
                    try {
                        analyticsHandler.sdkInstance.logger.log(
                            message = {
                                "Adding application lifecycle callback"
                            }
                        )
                        if (analyticsHandler.appObserver != null) {
                            analyticsHandler.sdkInstance.logger.log(
                                message = {
                                    "Application lifecycle callback already registered"
                                }
                            )
                            // Returns from run entirely; nothing follows this block, so only
                            // logging is skipped.
                            return
                        }
                        // Assigned before registration, so a second run sees it as already
                        // registered even if the main-thread post has not run yet.
                        analyticsHandler.appObserver = ApplicationLifecycleObserver(
                            applicationContext.applicationContext,
                            analyticsHandler.sdkInstance
                        )
                        // Registration happens on the main thread; from any other thread it is
                        // posted there instead.
                        if (ThreadUtils.isMainThread()) {
                            analyticsHandler.addApplicationObserver()
                        } else {
                            analyticsHandler.sdkInstance.logger.log(
                                message = {
                                    "Not on main thread, posting application lifecycle observer registration"
                                }
                            )
                            ThreadUtils.postOnMainThread { analyticsHandler.addApplicationObserver() }
                        }
                    } catch (e: Throwable) {
                        analyticsHandler.sdkInstance.logger.log(
                            1, e, message = {
                                "Error in adding application lifecycle observer"
                            }
                        )
                    }
                }
            }
            16 -> {
                val sdkInstance = target as SdkInstance
                val initHandler = args as InitialisationHandler
                try {
                    InstanceLogger.print(message = {
                        "Offloading non essentials started"
                    })
                    val appId = sdkInstance.instanceMeta.appId
                    // When an instance with this appId is already present, the thrown exception
                    // goes straight to the handler below and is logged at level 1 with the rest.
                    if (SdkInstances.instances[appId] != null) {
                        throw ClassCastException()
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(
                        1, e, message = {
                            "Error while processing offloading task"
                        }
                    )
                }
            }
            17 -> {
                val holder  = target as ObjectPair
                synchronized(this.args as DecoderCounters){}
                val componentListener = holder.second as ComponentListener
                val sdkInt = DeviceInfo.sdkInt
                // Sends an analytics event through the player's collector, timed against the
                // period queue's reading period.
                val repository = componentListener.player.analyticsCollector
                with(repository) {
                    sendEvent(generateEventTime(periodQueueTracker.readingPeriod as SourcePeriodId), 1013, ListenerEvent(6))
                }
            }
            18 -> {
                releaseAudioTrack()
            }
            // Installs the seek map reported by the extractor and derives duration, liveness and
            // data type from it. It then notifies the listener and finishes preparation if that
            // has not happened yet.
            19 -> {
                (target as ProgressiveMediaPeriod).let {p->
                    val seekMap = args as SeekMap
                    // With ICY headers present, the period is given an unseekable map instead of
                    // the incoming one.
                    p.seekMap = if (p.icyHeaders == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                    // Duration always comes from the incoming map, even when an unseekable map was
                    // installed above.
                    p.durationUs = seekMap.getDurationUs()
                    // Live only when the stream length is unknown and the map's duration equals
                    // the same constant passed to UnseekableSeekMap above.
                    p.isLive = !p.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                    p.dataType = if (!p.isLive) 1 else 7
                    // Seekability reported to the listener is taken from the incoming map.
                    p.listener.onSourceInfoRefreshed(p.durationUs, seekMap.isSeekable(), p.isLive)
                    // Guarded so preparation is finished only once.
                    if (!p.prepared) {
                        p.maybeFinishPrepare()
                    }
                }
            }
            20 -> {
                processEvent()
            }
            21 -> {
                (target as EventDispatcher).let {p->
                    var pendingEvent = args as PendingEvent
                    // The pending event's type and payload are delivered unchanged.
                    p.deliver(pendingEvent.type, pendingEvent.payload)
                }
            }
            22 ->  {
                NaverPlugin.handleCall(
                    target as NaverPlugin, args as PluginCall
                )
            }
            23 ->  {
                (target as WorkProcessor).onExecuted(args as WorkId, false)
            }
            else -> {
                // Any taskId not matched above ends up here. If the runner's result future already
                // holds a CancelledValue, the paired task is cancelled with interruption allowed;
                // otherwise nothing happens.
                val responseResultToBeConsumed = target as WorkRunner
                val future: Future<*> = args as ListenableTask<*>
                if (responseResultToBeConsumed.resultFuture.value is CancelledValue) {
                    future.cancel(true)
                }
            }
        }
    }

}
