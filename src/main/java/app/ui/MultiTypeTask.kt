/*
 * Packs several unrelated jobs into one class: each constructor fixes kind and stores its inputs
 * in the untyped slots first, second and third. Each method casts those slots back to the types
 * its own constructor stored there. Kind 0 drives displayInApp, which checks a built in-app view
 * against the screen and orientation and reports failures through showErrorDialog. Kind 5 drives
 * executeRequest through an interceptor chain, kind 1 serves get(), kind 2 the size and layout
 * members, kind 4 removeListener, and kind 6 the HTTP callbacks. Calling a method on an instance
 * built by another constructor fails at the cast.
 */
package app.ui

import app.logging.InstanceLogger
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import core.model.SdkInstance
import com.applovin.impl.MainThreadStep
import g2.LayoutDirection
import app.executor.InterceptorResult
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.functions.Function0
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.inapp2.ScreenInfo
import app.inapp2.InAppModules
import app.inapp2.TopActivityTracker
import authority.RestResponse
import authority.RestErrorResponse
import wc.MainPosterRunnable
import wc.MainPosterTarget
import zn.CampaignPayload
import zn.SelfHandledCampaignPayload
import java.io.IOException
import javax.inject.Provider

class MultiTypeTask : lc.Factory, x0.BuildDrawCacheParams, Callback {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * The meaning of first, second and third depends on kind; for example, kind 0 keeps the
     * Context in first and kind 5 keeps the request there.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Kind 7 leaves all three slots null.
     */
    constructor() {
        kind = 7
    }

    constructor(name: String, value: String, data: ByteArray) {
        kind = 9
        first = data
        third = name
        second = value
    }

    /**
     * Starts the handler thread inside the constructor, before the worker is built, because the
     * worker needs that thread's looper.
     */
    constructor(lumberjack: app.lumberjack.LumberjackInstance) {
        kind = 3
        third = lumberjack
        first = Any()
        val thread = HandlerThread("co.vellezo.offerwall.lumberjack.AnalyticsWorker", 1)
        thread.start()
        // getLooper() waits until the started thread has its looper ready, so the worker handles
        // messages on that background thread.
        second = app.lumberjack.EventWorker(this, thread.looper)
    }

    constructor(instanceMeta: me.AccountMeta, token: String, pushService: app.push.provider.PushProvider) {
        kind = 10
        first = instanceMeta
        third = token
        second = pushService
    }

    /**
     * The log tag in third is computed once from the request's encoded path and method.
     */
    constructor(request: sm.RestRequest, sdkInstance: SdkInstance) {
        kind = 5
        first = request
        second = sdkInstance
        third = "Core_RestClient ${request.url.encodedPath} ${request.method}"
    }

    constructor(vSource: Provider<*>, vSourceFactory: Provider<*>, vMethode: nn.ValueProvider) {
        kind = 1
        first = vSource
        second = vSourceFactory
        third = vMethode
    }

    constructor(vDate: p1.DrawNode, hApp: p1.MeasuredNode) {
        kind = 2
        second = vDate
        third = hApp
        // The density is captured once here, while layoutDirection is read from the node on every
        // access.
        first = vDate.coordinator.layoutNode.density
    }

    constructor(context: Context, sdkInstance: SdkInstance, campaignId: String) {
        kind = 0
        first = context
        second = sdkInstance
        third = campaignId
    }

    constructor(owner: s0.ListenerRegistry, key: String, function: Function0<*>) {
        kind = 4
        first = owner
        third = key
        second = function
    }

    constructor(owner: splash.SplashScreen, activity: AppCompatActivity, drawable: Drawable) {
        kind = 6
        third = owner
        first = activity
        second = drawable
    }

    /**
     * Looper.myLooper()!! requires the constructing thread to have a looper, otherwise it throws;
     * the handler then posts to that thread.
     */
    constructor(pk: MainPosterTarget) {
        kind = 8
        third = pk
        first = Handler(Looper.myLooper()!!)
        second = MainPosterRunnable(this)
    }

    override val layoutDirection: LayoutDirection get() = (second as p1.DrawNode).coordinator.layoutNode.layoutDirection
    override val density: g2.Density get() = first as g2.Density

    override fun size(): Long {
        return com.bumptech.glide.c_2.P((third as p1.MeasuredNode).size)
    }

    /**
     * Applies the stored drawable on the activity's UI thread, because the callback does not run
     * on it.
     */
    override fun onFailure(call: Call, e: IOException) {
        val activity: Activity = first as AppCompatActivity
        val drawable = second as Drawable
        activity.runOnUiThread(splash.DrawableApplier(this, drawable, 0))
    }

    /**
     * OkHttp calls onResponse off the main thread, so the response, drawable and activity are
     * handed to a step posted on the main looper.
     */
    override fun onResponse(call: Call, response: Response) {
        val handler = Handler(Looper.getMainLooper())
        val drawable = second as Drawable
        val activity = first as AppCompatActivity
        handler.post(MainThreadStep(this, response, drawable, activity, 22))
    }

    fun displayInApp(payload: CampaignPayload) {
        val context = first as Context
        val instance = second as SdkInstance
        InstanceLogger.logWithDefaults(instance.logger, 0, null, null, InAppLogLambda(this, payload, 0), 7)
        val module = InAppModules.moduleOf(instance)
        val handler = module.viewHandler
        // Self-handled campaigns are only announced to the module and logged; no view is built for
        // them.
        if ("SELF_HANDLED" == payload.c) {
            // Throws ClassCastException if a self-handled payload is not a SelfHandledCampaignPayload.
            payload as SelfHandledCampaignPayload
            InAppModules.onSelfHandledAvailable(instance)
            InstanceLogger.logWithDefaults(instance.logger, 0, null, null, nl.TestInAppLogLambda(this, 17), 7)
            return
        }
        // A null view ends the flow with an error dialog that quotes the campaign id held in
        // third.
        val inapp = handler.createView(payload, ScreenInfo.screenSize(context))
        if (inapp == null) {
            InstanceLogger.logWithDefaults(instance.logger, 0, null, null, nl.TestInAppLogLambda(this, 14), 7)
            showErrorDialog("Something went wrong in creating the in-app view. Cannot show in-app.\n    Try again or Contact MoEngage Support. Draft-id: " + (third as String))
            return
        }

        val displayMetrics2 = context.resources.displayMetrics
        val screenWidth2 = displayMetrics2.widthPixels
        val screenHeight2 = displayMetrics2.heightPixels
        // Measure specs of 0 mean UNSPECIFIED, so measuredHeight is the view's natural height. For
        // example, a 2000-pixel view on a 1920-pixel screen is rejected.
        inapp.measure(0, 0)
        inapp.measuredWidth
        val height2 = inapp.measuredHeight
        // Only height is compared; a view wider than the screen passes this check.
        if (screenHeight2 < height2) {
            showErrorDialog("Created in-app exceeds screen dimensions.\n" + " Cannot show in-app, please check and edit the in-app template on MoEngage Dashboard.")
            return
        }
        if (!ScreenInfo.supportsOrientation(ScreenInfo.orientation(context), payload.h)) {
            InstanceLogger.logWithDefaults(instance.logger, 0, null, null, nl.TestInAppLogLambda(this, 15), 7)
            showErrorDialog("Cannot show in-app in the current orientation")
            return
        }
        val topActivity = TopActivityTracker.topActivity()
        // With no top activity the flow returns after logging, and no dialog is shown, since
        // showErrorDialog would need that same activity.
        if (topActivity == null) {
            InstanceLogger.logWithDefaults(instance.logger, 0, null, null, nl.TestInAppLogLambda(this, 16), 7)
            return
        }
        handler.show(topActivity, inapp, payload, false)
    }

    /**
     * Every failure, including a thrown interceptor or a bad cast, becomes RestErrorResponse(-100,
     * ""), so callers never see an exception from here.
     */
    fun executeRequest(): RestResponse {
        val sdkInstance = second as SdkInstance
        val request = first as sm.RestRequest
        try {
            val interceptorRequest = od.InterceptorRequest(request, null)
            val interceptors = request.interceptors
            // With no interceptors the result is RestErrorResponse(-100, ""). Otherwise the chain starts at
            // interceptor 0 and the next index is 1.
            val response: InterceptorResult = if (interceptors.size <= 0) {
                InterceptorResult(RestErrorResponse(-100, ""))
            } else {
                (interceptors[0] as um.RestInterceptor).intercept(bf.InterceptorChain(1, interceptors, interceptorRequest, sdkInstance))
            }
            return response.response as RestResponse
        } catch (throwable: Throwable) {
            // The throwable is logged only when the request asks for it; the error response is
            // returned either way.
            if (request.logFailures) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, rn.RestClientLogLambda(this, 6), 4)
            }
            return RestErrorResponse(-100, "")
        }
    }

    fun removeListener() {
        val map = (first as s0.ListenerRegistry).listeners
        val key = third as String
        // Removing the list and putting it back only when it is non-empty means that removing the
        // last listener also drops the key. remove(second) removes only the first matching entry.
        val list = map.remove(key)
        list?.remove(second)
        if (list != null && list.isNotEmpty()) {
            map[key] = list
        }
    }

    /**
     * Each call builds a new pc.Uploader from fresh provider values.
     */
    override fun get(): Any {
        // Each call reads all three providers again, so every Uploader gets current values and no
        // instance is cached.
        val context = (first as Provider<*>).get() as Context
        val handler2 = (second as Provider<*>).get() as qc.EventStore
        val handler3 = (third as nn.ValueProvider).get() as pc.WorkScheduler
        val g = pc.Uploader(context, handler2, handler3)
        return g
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 10 renders its token and push service; every other kind uses the default Object
            // representation.
            10 -> "PushToken(token='" + (third as String) + "', pushService=" + (second as app.push.provider.PushProvider) + ")"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun showErrorDialog(message: String) {
            // Without a top activity the message is silently dropped.
            val currentActivity = TopActivityTracker.topActivity()
            currentActivity ?: return

            val builder = AlertDialog.Builder(currentActivity)
            builder.setMessage(message)
                .setTitle("Test in-app error")
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            // The builder is set up on the calling thread, but the dialog is created and shown on
            // the activity's UI thread, as views require.
            currentActivity.runOnUiThread { builder.create().show() }
        }
    }
}
