/*
 * Builds, shows and schedules the dismissal of in-app campaign views, and also serves several
 * unrelated roles picked by the integer variant that each constructor sets. Every role keeps its
 * state in the two untyped slots, and each method casts them to the types it expects, so a method
 * called on an instance of the wrong role fails with a ClassCastException. In the SdkInstance
 * role, a campaign goes from showCampaign through createContainerLayout and buildInAppView, which
 * builds a native or HTML view. The view is then posted to the main thread on the current
 * activity. Auto-dismiss runnables are kept per activity in the second slot and cancelled through
 * the same map.
 */
package app.inapp

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.ui.platform.InAppLogMessage
import assetlogs.AssetLogSupplier
import calls.CallUtils
import campaignmodel.InAppCampaign as AdPlacement
import cancellation.CancellationUtils
import client.HttpClient
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.applovin.impl.MainThreadStep
import com.applovin.impl.mediation.InAppCampaignRunnable
import com.facebook.appevents.g_2
import com.facebook.login.SwitchedRunnable
import com.getcapacitor.PluginCall
import com.google.android.gms.internal.measurement.zzo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moengage.core.R
import bo.AdEventRecord
import downloadlogs.DownloadLogSupplier
import errors.ImageFetchException
import app.errors.SdkException
import errors.VideoFetchException
import extensions.ConstructorSupplier
import java.util.function.BiConsumer
import r.Mapper
import http.ViewEvent
import inapp.InAppInstanceProvider
import inapp.BrandListHolder
import inapp.ConfigMetaLogSupplier
import inapp.DismissListLogSupplier
import app.inapp2.DismissLogSupplier
import inapp.InAppErrorLogger
import app.inapp2.InAppLockHolder
import inapp.InAppLogSupplier
import app.inapp2.InAppUtils
import app.inapp2.MultiSupplier
import app.inapp2.RemoveCallbackLogSupplier
import app.inapp2.ConfigChangeLogLambda as RttConfigLogSupplier
import inapp.ScreenLogSupplier
import app.inapp2.ShowInAppLogSupplier
import app.inapp2.ViewRemovalTask
import insets.ContainerInsetsListener
import io.ktor.utils.io.ByteChannelHelpers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import core.sync.InAppStringLogMessage
import measurement.ParsedUrl
import measurement.TableWrapper
import media.Extractor
import app.ui.InAppLogLambda
import app.ui.MultiPurposeHolder
import payloads.AutoDismissEntry
import zn.CampaignMeta
import payloads.CampaignPayload
import zn.PayloadData
import zn.ViewCreationMeta
import app.push.provider.PushProvider as PushService
import referrer.ReferrerClientListener
import response.HttpResponseHolder
import core.model.SdkInstance
import stacktrace.FallbackTrimmer
import stacktrace.StackTraceTrimmer
import storage.AssetDownloader
import app.holder.StorageManager as FileStore
import app.inapp.style.ContainerStyle
import tables.Table
import app.cache.ThreadUtils
import utils.CoreLogSupplier
import logmessages.CoreUtils
import app.inapp.view.BackPressKeyListener
import app.inapp.view.InAppLogMessage as EngineLogSupplier
import views.HtmlEngineLogSupplier
import app.inapp.view.HtmlViewEngine
import views.NativeBuilderLogSupplier
import views.NativeViewBuilder
import app.inapp.view.ViewEngineFocusListener
import java.lang.reflect.Constructor
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Which of these interfaces actually works depends on the variant, because each override reads the
 * slots with the casts for its own role.
 */
class InAppController : OnCompleteListener<Any?>, InstallReferrerStateListener, StackTraceTrimmer, BiConsumer<Any?, Any?>, zzo {

    // Selects which of the roles below this instance plays.
    @JvmField
    val variant: Int

    /**
     * First state slot: the SdkInstance in variant 1, the trimmer array in variant 3, the request
     * template in variant 8, the ConstructorSupplier in variant 10, and the lookup key in variant
     * 6.
     */
    @JvmField
    val stopPropagationModifier1: Any?

    @JvmField
    var stopPropagationModifier2: Any?

    constructor(variant: Int, first: Any?, second: Any?) {
        // Fills both slots as given. The roles that read a Mapper pair, an InAppConfig with its
        // TaskCompletionSource, or a referrer client with its plugin call have no typed
        // constructor, so they depend on this one.
        this.variant = variant
        stopPropagationModifier1 = first
        stopPropagationModifier2 = second
    }

    /**
     * The slots are filled in reverse of their parameter order: the second holds the ParsedUrl and
     * the first holds the key, which matches the casts in zza.
     */
    constructor(parsedUrl: ParsedUrl, key: String) {
        variant = 6
        stopPropagationModifier2 = parsedUrl
        stopPropagationModifier1 = key
    }

    constructor(payload: Map<*, *>, pushService: PushService) {
        variant = 9
        stopPropagationModifier1 = payload
        stopPropagationModifier2 = pushService
    }

    /**
     * Variant 7 keeps one Table in the first slot and a TableWrapper around that same table in the
     * second, so both slots share it. Any other variant gets an empty HashMap and a null second
     * slot.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            7 -> {
                val table = Table(10)
                stopPropagationModifier1 = table
                stopPropagationModifier2 = TableWrapper(table)
            }
            else -> {
                stopPropagationModifier1 = HashMap<Any?, Any?>()
                stopPropagationModifier2 = null
            }
        }
    }

    /**
     * The FallbackTrimmer in the second slot is the last resort that filter uses when the first
     * trimmer leaves too many frames.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) {
        variant = 3
        stopPropagationModifier1 = trimmers
        stopPropagationModifier2 = FallbackTrimmer(0)
    }

    /**
     * The first slot is a request template, copied on each fetchResponse, so it can be executed
     * again. toString also reads its URL.
     */
    constructor(builder: ViewEvent, client: HttpClient) {
        variant = 8
        stopPropagationModifier1 = builder
        stopPropagationModifier2 = client
    }

    /**
     * The second slot maps an activity class name to the set of AutoDismissEntry scheduled on that
     * activity. scheduleAutoDismiss, cancelAutoDismiss and cancelAllAutoDismiss all read and
     * change it.
     */
    constructor(sdkInstance: SdkInstance) {
        variant = 1
        stopPropagationModifier1 = sdkInstance
        stopPropagationModifier2 = java.util.Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
    }

    constructor(supplier: ConstructorSupplier) {
        variant = 10
        stopPropagationModifier1 = supplier
        // False means the extension class has not yet been found missing. createExtractor also
        // locks on this object.
        stopPropagationModifier2 = AtomicBoolean(false)
    }

    /**
     * Adds one map entry per element: the key comes from the second Mapper and the value from the
     * first. Two elements that map to the same key leave only the later value in the map. obj must
     * be a MutableMap.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        (obj as MutableMap<Any?, Any?>).put(
            (stopPropagationModifier2 as Mapper).apply(obj2),
            (stopPropagationModifier1 as Mapper).apply(obj2)
        )
    }

    /**
     * Only logs and posts; the BrandListHolder built from these arguments does its work on the
     * main thread. Because the view work is posted, callers may run off the main thread.
     */
    fun showOnActivity(
        activity: Activity,
        view: RelativeLayout,
        meta: CampaignMeta,
        isKeyboardPresent: Boolean
    ) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        sdkInstance.logger.log(message = InAppLogLambda(this, meta, 23))

        ThreadUtils.mainHandler.post(
            BrandListHolder(
                this,
                meta,
                isKeyboardPresent,
                activity,
                view
            )
        )
    }

    /**
     * A nudge whose view was built apart (a video nudge, once its video is prepared) is shown: its
     * container goes on the current activity's content. Without an activity nothing is shown.
     */
    fun addNudge(context: Context, container: RelativeLayout, campaign: MultiPurposeHolder) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance
        val activity = InAppLockHolder.getActivity()
        if (activity == null) {
            sdkInstance.logger.log(1) { "InApp_8.6.0_ViewHandler addNudge() : no activity to show ${campaign.campaignId}" }
            return
        }
        sdkInstance.logger.log { "InApp_8.6.0_ViewHandler addNudge() : adding nudge ${campaign.campaignId}" }
        // Posts the same holder that showOnActivity uses, with false in the position where
        // showOnActivity passes its keyboard flag.
        ThreadUtils.mainHandler.post(BrandListHolder(this, campaign, false, activity, container))
    }

    /**
     * Runs the display checks in order. They are: the view can be built, no other intrusive
     * campaign is visible, the campaign is eligible, the view fits the screen height, and an
     * activity exists. Only the last check's failure and a successful display skip the g_2.J call
     * at the end.
     */
    fun showCampaign(context: Context, campaign: AdPlacement, meta: CampaignMeta) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        sdkInstance.logger.log(message = ShowInAppLogSupplier(this, meta, 0))

        // The view is built before any eligibility check, so a campaign that is later rejected has
        // still been built.
        val containerView = createContainerLayout(meta, InAppUtils.getScreenMetrics(context))

        if (containerView == null) {
            sdkInstance.logger.log(message = ShowInAppLogSupplier(this, campaign, 5))
            g_2.J(sdkInstance, meta)
            return
        }

        val repository = InAppInstanceProvider.getStatsManager(sdkInstance)
        // Only templates other than NON_INTRUSIVE are blocked by an in-app that is already
        // visible; non-intrusive ones skip this check.
        if ((campaign.campaignMeta.templateType != "NON_INTRUSIVE") && InAppLockHolder.isInAppVisible) {
            sdkInstance.logger.log(3, message = ShowInAppLogSupplier(this, meta, 1))
            repository.recordPayloadReason("IMP_ANTR_CMP_VISB", meta)
        } else {
            sdkInstance.logger.log(3, message = ShowInAppLogSupplier(this, meta, 2))

            if (InAppUtils.isCampaignEligible(context, sdkInstance, campaign, meta)) {
                val displayMetrics = context.resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // Measuring with UNSPECIFIED gives the view's natural height. For example, on a
                // 2000 px screen a view measuring 2100 px fails the check below and records
                // IMP_HGT_EXD_DEVC.
                containerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                containerView.measuredWidth
                val viewHeight = containerView.measuredHeight

                if (screenHeight >= viewHeight) {
                    sdkInstance.logger.log(3, message = ShowInAppLogSupplier(this, meta, 3))
                    sdkInstance.logger.log(message = ShowInAppLogSupplier(this, meta, 4))

                    // The activity is read again here. If it is null, this path records
                    // IMP_SCR_REF_NULL and returns without calling g_2.J.
                    val activity = InAppLockHolder.getActivity()
                    if (activity == null) {
                        val repo2 = InAppInstanceProvider.getStatsManager(sdkInstance)
                        repo2.recordPayloadReason("IMP_SCR_REF_NULL", meta)
                        return
                    }

                    showOnActivity(activity, containerView, meta, false)
                    return
                }

                sdkInstance.logger.log(3, message = DismissLogSupplier(this, 0))
                repository.recordPayloadReason("IMP_HGT_EXD_DEVC", meta)
            }
        }
        // Reached when another campaign is visible, when the campaign is not eligible, or when the
        // view is too tall.
        g_2.J(sdkInstance, meta)
    }

    override fun filter(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Stacks of up to 1024 frames are returned unchanged, without any trimmer being called.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmers = stopPropagationModifier1 as Array<StackTraceTrimmer>
        var trimmed = elements

        // Only the first trimming strategy is consulted.
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) {
                break
            }
            // Example: 3000 frames go to the first trimmer. If it returns 1500, the
            // FallbackTrimmer below trims that result. If it returns 800, those 800 frames are
            // returned as is.
            trimmed = trimmer.filter(elements)
        }

        return if (trimmed.size > 1024) {
            (stopPropagationModifier2 as FallbackTrimmer).filter(trimmed)
        } else {
            trimmed
        }
    }

    /**
     * A missing activity or application context makes the !! throw. That error is caught together
     * with any build failure, logged, and reported, and the method returns null. showCampaign
     * treats null as a failed build.
     */
    fun createContainerLayout(
        meta: CampaignMeta,
        props: ViewCreationMeta
    ): RelativeLayout? {
        val sdkInstance = stopPropagationModifier1 as SdkInstance
        return try {
            sdkInstance.logger.log(message = InAppLogLambda(this, meta, 27))

            val activity = InAppLockHolder.getActivity()!!
            // Views are built with the application context of the current activity, not the
            // activity itself.
            val context = activity.applicationContext!!

            buildInAppView(context, meta, props)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = InAppLogSupplier(this, 18))

            InAppErrorLogger.logViewCreationError(e, meta, sdkInstance)
            null
        }
    }

    /**
     * Completes the response's job so it waits only for its existing children. Then the unread
     * body is discarded, and the method suspends until the job ends. A failure while discarding is
     * ignored so that the join still runs. The response's coroutine context must hold a
     * CompletableJob, or the cast or the !! throws.
     */
    suspend fun cleanup(response: HttpResponseHolder) {
        val job = response.coroutineContext[Job]!! as CompletableJob
        job.complete()
        try {
            ByteChannelHelpers.discard(response.content)
        } catch (e: Throwable) {
        }
        job.join()
    }

    /**
     * Returns true only when a view is found and every step runs without throwing. If no view is
     * found, or any step throws, it logs and returns false.
     */
    fun attachInAppView(
        context: Context,
        targetView: View?,
        payload: AdEventRecord
    ): Boolean {
        val sdkInstance = stopPropagationModifier1 as SdkInstance
        return try {
            sdkInstance.logger.log(message = ConfigMetaLogSupplier(this, payload, 0))

            // When no target is passed, the view is looked up by the payload's container id in the
            // current activity's window. With no activity, the result is null.
            val viewToUse = targetView ?: run {
                val currentActivity = InAppLockHolder.getActivity()
                currentActivity?.window?.findViewById<View>(payload.containerId)
            }

            if (viewToUse == null) {
                sdkInstance.logger.log(message = DismissLogSupplier(this, 3))
                return false
            }

            val safeContext = context.applicationContext
            // The view is posted first, then the shown record is made, then any pending
            // auto-dismiss for this campaign on the current activity is cancelled. The activity
            // name is read again for the cancellation.
            postInAppView(safeContext, viewToUse, payload)

            val activityName = InAppLockHolder.getCurrentActivityName()
            recordActivityShown(payload, activityName.orEmpty(), context)
            cancelAutoDismiss(InAppLockHolder.getCurrentActivityName().orEmpty(), payload.campaignId)

            sdkInstance.logger.log(message = ConfigMetaLogSupplier(this, payload, 1))

            true
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = DismissLogSupplier(this, 4))
            false
        }
    }

    fun showOnActivityWithConfig(
        activity: Activity,
        config: AdEventRecord
    ) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        try {
            sdkInstance.logger.log(message = RttConfigLogSupplier(this, config, 5))

            // Only a failure while posting is caught here. Anything the posted InAppLogMessage
            // throws happens later on the main thread, outside this try.
            ThreadUtils.mainHandler.post(InAppLogMessage(config, this, activity, 5))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = InAppLogSupplier(this, 19))
        }
    }

    /**
     * The request template is copied into a fresh builder, together with its execution context, so
     * the template stays unchanged for later calls.
     */
    suspend fun fetchResponse(): HttpResponseHolder {
        try {
            val builder = ViewEvent()
            val request = stopPropagationModifier1 as ViewEvent
            builder.executionContext = request.executionContext
            builder.takeFrom(request)
            val call = (stopPropagationModifier2 as HttpClient).execute(builder)
            // The result is taken from the saved call before the original call's response is
            // cleaned up. A CancellationException is unwrapped by CancellationUtils before it is
            // rethrown.
            val result = CallUtils.save(call).response
            cleanup(call.response)
            return result
        } catch (cause: CancellationException) {
            throw CancellationUtils.unwrap(cause)
        }
    }

    /**
     * Returns null once the extension's class has been found missing. The lookup runs under a lock
     * on the flag, so concurrent first calls do not race to set it.
     */
    fun createExtractor(vararg constructorParams: Any?): Extractor? {
        val unavailable = stopPropagationModifier2 as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(unavailable) {
            if (unavailable.get()) {
                null
            } else {
                try {
                    (stopPropagationModifier1 as ConstructorSupplier).getConstructor()
                } catch (e: ClassNotFoundException) {
                    // Once set, the flag makes every later call return null without looking the
                    // class up again.
                    unavailable.set(true)
                    null
                } catch (e: Exception) {
                    // Any other lookup error is wrapped and thrown and leaves the flag false, so
                    // the next call tries the lookup again.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }

        return try {
            // The instance is built outside the lock, with the caller's arguments passed to the
            // constructor unchanged.
            constructor.newInstance(*constructorParams) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    @Throws(SdkException::class)
    fun buildInAppView(
        context: Context,
        meta: CampaignMeta,
        props: ViewCreationMeta
    ): RelativeLayout? {
        val sdkInstance = stopPropagationModifier1 as SdkInstance
        var layout: RelativeLayout? = null
        // Dispatches on the ordinal of the in-app type: 1 builds a native view, 0 builds an HTML
        // view, and any other ordinal throws. When a branch fails, layout stays null.
        when (meta.inAppType.ordinal) {
            1 -> {
                val payload = meta as PayloadData
                val builder = NativeViewBuilder(context, sdkInstance, payload, props)
                val builderContext = builder.context
                val builderPayload = builder.payload
                val builderSdkInstance = builder.sdkInstance
                try {
                    val logger = builderSdkInstance.logger
                    logger.log(message = NativeBuilderLogSupplier(builder, 1))
                    logger.log(message = NativeBuilderLogSupplier(builder, 2))
                    builder.inAppView = builder.createContainer(builderPayload.container!!)
                    logger.log(message = CoreLogSupplier(28))
                    val animation = (builderPayload.container!!.style as ContainerStyle).animation
                    if (animation != null) {
                        val entry = animation.entranceAnimation
                        // An entrance animation is loaded only when its resource is not -1.
                        // fillAfter keeps the view in the state where the animation ends.
                        if (entry != -1) {
                            val loaded = AnimationUtils.loadAnimation(builderContext, entry)
                            loaded.fillAfter = true
                            builder.inAppView.animation = loaded
                        }
                    }
                    builder.inAppView.isClickable = true
                    val primaryView = builder.primaryView
                    g_2.C(
                        builderContext,
                        primaryView ?: builder.inAppView,
                        builder.inAppView,
                        builderSdkInstance,
                        builderPayload
                    )
                    layout = builder.inAppView
                } catch (e: Throwable) {
                    builderSdkInstance.logger.log(1, e, message = CoreLogSupplier(29))
                    if (e is UnsupportedOperationException) {
                        InAppInstanceProvider.getStatsManager(builderSdkInstance).recordPayloadReason("IMP_GIF_LIB_MIS", builderPayload)
                    } else if (e is ImageFetchException) {
                        InAppInstanceProvider.getStatsManager(builderSdkInstance).recordPayloadReason("IMP_IMG_FTH_FLR", builderPayload)
                    } else if (e is VideoFetchException) {
                        InAppInstanceProvider.getStatsManager(builderSdkInstance).recordPayloadReason("IMP_VDO_FTH_FLR", builderPayload)
                    }
                }
            }
            0 -> {
                val payload = meta as CampaignPayload
                val builder = HtmlViewEngine(context, sdkInstance, payload, props)
                val engineSdkInstance = builder.sdkInstance
                engineSdkInstance.logger.log(message = EngineLogSupplier(builder, 1))
                engineSdkInstance.logger.log(message = EngineLogSupplier(builder, 2))
                val webViewAvailable = CoreUtils.isWebViewAvailable(context)
                val htmlPayload = payload
                // Without a usable WebView, the reason is recorded and layout stays null.
                if (!webViewAvailable) {
                    engineSdkInstance.logger.log(message = EngineLogSupplier(builder, 3))
                    InAppInstanceProvider.getStatsManager(engineSdkInstance).recordPayloadReason("IMP_WEB_VIEW_DISABLED", htmlPayload)
                } else {
                    run createView@{
                        val htmlMeta = htmlPayload.htmlMeta
                        if (htmlMeta != null) {
                            val assets = htmlMeta.assets
                            val downloader = AssetDownloader(context, engineSdkInstance)
                            val campaignId = htmlPayload.campaignId
                            engineSdkInstance.logger.log(message = AssetLogSupplier(19, downloader, campaignId))
                            // Counts the assets that were downloaded successfully.
                            val downloadedCount = intArrayOf(0)
                            try {
                                // The latch counts one per asset. With no assets it starts at
                                // zero, await returns at once, and the check below passes because
                                // 0 equals 0.
                                val latch = CountDownLatch(assets.size)
                                // The pool has at least five threads, or one thread per asset when
                                // there are more. For example, 3 assets get 5 threads and 8 assets
                                // get 8 threads.
                                val service = Executors.newFixedThreadPool(Math.max(assets.size, 5))
                                for ((key, value) in assets) {
                                    service.submit(InAppCampaignRunnable(downloader, campaignId, key, value, downloadedCount, latch, 5))
                                }
                                // Blocks the calling thread until the latch reaches zero. An error
                                // while waiting is logged, and then the download count is still
                                // checked.
                                latch.await()
                                service.shutdown()
                            } catch (e: Throwable) {
                                engineSdkInstance.logger.log(1, e, message = DownloadLogSupplier(downloader, 5))
                            }
                            // Example: with 4 assets and 3 downloads, IMP_FILE_DWNLD_FLR is
                            // recorded and the block is left before builder.container is set by
                            // this call.
                            if (downloadedCount[0] != assets.size) {
                                InAppInstanceProvider.getStatsManager(engineSdkInstance).recordPayloadReason("IMP_FILE_DWNLD_FLR", htmlPayload)
                                engineSdkInstance.logger.log(1, message = EngineLogSupplier(builder, 4))
                                return@createView
                            }
                        }
                        // Requires a current activity at this point; without one the !! throws out
                        // of buildInAppView.
                        val activity = InAppLockHolder.getActivity()!!
                        val container = RelativeLayout(activity)
                        container.id = 20001
                        val width = builder.deviceDimensions.width
                        // The width comes from the device dimensions, and -1 is Android's
                        // MATCH_PARENT for the height. The top margin leaves room for the status
                        // bar.
                        val params: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(width, -1)
                        params.setMargins(0, builder.statusBarHeight, 0, 0)
                        container.layoutParams = params
                        try {
                            engineSdkInstance.logger.log(message = EngineLogSupplier(builder, 0))
                            // An insets listener is set on the decor view only when the landscape
                            // resource flag is true and an activity exists. A failure here is
                            // logged and the build goes on.
                            if (!context.resources.getBoolean(R.bool.moeIsLand)) {
                                engineSdkInstance.logger.log(message = HtmlEngineLogSupplier(builder, 23))
                            } else {
                                val currentActivity = InAppLockHolder.getActivity()
                                if (currentActivity == null) {
                                    engineSdkInstance.logger.log(message = HtmlEngineLogSupplier(builder, 25))
                                } else {
                                    val decorView = currentActivity.window.decorView
                                    val listener = ContainerInsetsListener(builder, container, engineSdkInstance, 15)
                                    decorView.setOnApplyWindowInsetsListener(listener)
                                }
                            }
                        } catch (e: Throwable) {
                            engineSdkInstance.logger.log(1, e, message = HtmlEngineLogSupplier(builder, 24))
                        }
                        val fileStore = FileStore(context, engineSdkInstance, 14)
                        // Reads the campaign's HTML from the file stored under the campaign id's
                        // html path. It is then loaded into the container on the UI thread.
                        val html = fileStore.readFile(htmlPayload.campaignId + "/html", "")
                        InAppLockHolder.getActivity()!!.runOnUiThread(SwitchedRunnable(builder, html, container, 26))
                        engineSdkInstance.logger.log(message = EngineLogSupplier(builder, 5))
                        // The container is made focusable and given focus so that its key listener
                        // gets back presses and its focus listener sees focus changes.
                        container.isClickable = true
                        container.isFocusable = true
                        container.isFocusableInTouchMode = true
                        container.requestFocus()
                        container.onFocusChangeListener = ViewEngineFocusListener(builder)
                        container.setOnKeyListener(BackPressKeyListener(builder))
                        builder.container = container
                    }
                    layout = builder.container
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return layout
    }

    fun recordActivityShown(
        meta: AdEventRecord,
        activityName: String,
        context: Context
    ) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        // Hands the work to the instance's task handler instead of running it on the calling
        // thread.
        sdkInstance.taskHandler.k(
            MainThreadStep(
                this,
                context,
                meta,
                activityName,
                23
            )
        )
    }

    /**
     * Removes every pending auto-dismiss runnable from the main handler and empties each
     * activity's set. The activity keys stay in the map with empty sets. A null set makes the !!
     * throw.
     */
    fun cancelAllAutoDismiss() {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        sdkInstance.logger.log(message = InAppLogSupplier(this, 22))

        val mapping = stopPropagationModifier2 as Map<String, MutableSet<AutoDismissEntry>?>

        for (entry in mapping.values) {
            val iterator = entry!!.iterator()
            while (iterator.hasNext()) {
                val dismissEntry = iterator.next()
                sdkInstance.logger.log(message = RemoveCallbackLogSupplier(this, dismissEntry, 0))

                ThreadUtils.mainHandler.removeCallbacks(dismissEntry.runnable)
                iterator.remove()
            }
        }
    }

    fun cancelAutoDismiss(activityName: String, campaignId: String) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        sdkInstance.logger.log(message = InAppStringLogMessage.removeAutoDismissRunnable(campaignId))

        val mapping =
            stopPropagationModifier2 as MutableMap<String, MutableSet<AutoDismissEntry>>
        // If the activity has no entry in the map, only the opening log line runs.
        val set = mapping[activityName]

        if (set != null) {
            val removals: List<AutoDismissEntry>? =
                mapping[activityName]?.filter { it.campaignId == campaignId }

            sdkInstance.logger.log(message = DismissListLogSupplier(5, this, removals))

            if (removals != null) {
                for (entry in removals) {
                    sdkInstance.logger.log(message = RemoveCallbackLogSupplier(this, entry, 1))

                    ThreadUtils.mainHandler.removeCallbacks(entry.runnable)
                    set.remove(entry)
                }
            }

            sdkInstance.logger.log(message = RemoveCallbackLogSupplier(this, set, 2))
        }
    }

    /**
     * Posts ViewRemovalTask to the main handler. The catch covers only building and posting the
     * task, not what the task does later.
     */
    fun postInAppView(context: Context, view: View, payload: AdEventRecord) {
        val sdkInstance = stopPropagationModifier1 as SdkInstance

        try {
            sdkInstance.logger.log(message = InAppLogSupplier(this, 23))

            val task: Runnable = ViewRemovalTask(payload, this, context, view)
            ThreadUtils.mainHandler.post(task)
        } catch (th: Throwable) {
            sdkInstance.logger.log(1, th, message = InAppLogSupplier(this, 27))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val result = stopPropagationModifier1 as InAppConfig
        val source = stopPropagationModifier2 as TaskCompletionSource<*>
        // Removes this completion source from the config's pending sources under the config's
        // lock, whatever the task's outcome.
        synchronized(result.lock) {
            result.sources.remove(source)
        }
    }

    /**
     * Disconnection needs no handling in this role.
     */
    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Each call builds a new ReferrerClientListener from this instance's variant and slots,
        // and passes the response code on to it.
        ReferrerClientListener(
            variant,
            stopPropagationModifier1 as InstallReferrerClient,
            stopPropagationModifier2 as PluginCall
        ).onInstallReferrerSetupFinished(responseCode)
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 8 has a custom text, showing the request URL; every other variant uses
            // the default.
            8 -> "HttpStatement[" + (stopPropagationModifier1 as ViewEvent).url + "]"
            else -> super.toString()
        }
    }

    override fun zza(key: String): String? {
        // Looks up the key stored in the first slot among the parsed URL's entries. The value for
        // the requested key is returned only if that entry exists and contains the key; otherwise
        // the result is null. For example, with a first-slot key k whose map is {a=1}, zza("a")
        // returns 1 and zza("b") returns null.
        val values = (stopPropagationModifier2 as ParsedUrl).entriesByKey.getOrDefault(
            stopPropagationModifier1 as String,
            null
        ) as Map<*, *>?

        return if (values != null && values.containsKey(key)) values[key] as String? else null
    }

    companion object {
        @JvmStatic
        fun scheduleAutoDismiss(
            controller: InAppController,
            view: FrameLayout,
            meta: CampaignMeta,
            webViewContainer: RelativeLayout,
            activity: Activity
        ) {
            // The controller must be the variant 1 instance, whose second slot holds the
            // per-activity dismiss map.
            val mapping = controller.stopPropagationModifier2
                as MutableMap<String, MutableSet<AutoDismissEntry>>

            val sdkInstance = controller.stopPropagationModifier1 as SdkInstance

            sdkInstance.logger.log(message = InAppLogLambda(controller, meta, 26))

            val durationSeconds = meta.dismissInterval
            val campaignId = meta.campaignId

            // A zero or negative dismiss interval schedules nothing; only the opening log line
            // runs.
            if (durationSeconds > 0L) {
                val runnable = InAppCampaignRunnable(
                    view,
                    webViewContainer,
                    controller,
                    meta,
                    activity.applicationContext,
                    activity.javaClass.name,
                    7
                )

                // The key is the activity's class name, which is also the name given to the
                // runnable. cancelAutoDismiss looks entries up by activity name too.
                val key = activity.javaClass.name

                // Adds to the activity's existing set, or creates a set with this one entry. The
                // entry is stored before the runnable is posted, so a cancel made right after this
                // call can find it.
                if (mapping.containsKey(key)) {
                    mapping[key]?.add(AutoDismissEntry(campaignId, runnable))
                } else {
                    mapping[key] = mutableSetOf(
                        AutoDismissEntry(campaignId, runnable)
                    )
                }

                // The interval is in seconds and postDelayed takes milliseconds, so an interval of
                // 5 posts the runnable 5000 ms later.
                ThreadUtils.mainHandler.postDelayed(
                    runnable,
                    durationSeconds * 1000
                )

                sdkInstance.logger.log(message = ScreenLogSupplier(controller, activity, 0))
            }
        }
    }
}
