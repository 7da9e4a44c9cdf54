/*
 * Exposes five JavaScript-callable methods to a Capacitor app: exiting the process, reading the
 * install referrer, reporting the device time zone, running the Play in-app review flow and
 * answering a tracking-authorization request. The review path has two asynchronous stages.
 * requestReview checks Play services and asks the ReviewManager for a ReviewInfo. The companion
 * then launches the review flow on the plugin's activity and settles the call when that launch
 * task completes. No state is kept between calls.
 */
package co.telrenix.plugins.forcetellerapp

import com.android.installreferrer.api.InstallReferrerClient
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.util.TimeZone
import referrer.ReferrerClientListener
import review.ReviewService

@CapacitorPlugin(name = "ForcetellerApp")
class ForcetellerAppPlugin : Plugin() {
    
    @PluginMethod
    fun exitApp(call: PluginCall) {
        // Listeners are cleared and the call resolved before killProcess, since no code in this
        // process runs after it.
        unsetAppListeners()
        call.resolve()
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private fun unsetAppListeners() {
        bridge.app.setStatusChangeListener(null)
        bridge.app.setAppRestoredListener(null)
    }

    @PluginMethod
    fun getInstallReferrerDetails(call: PluginCall) {
        val referrerClient =
            InstallReferrerClient.newBuilder(context).build()
        // The call is not resolved in this method; settling it is left to the listener that
        // receives it.
        val listener = ReferrerClientListener(2, referrerClient, call)
        referrerClient.startConnection(listener)
    }

    @PluginMethod
    fun getTimeZone(call: PluginCall) {
        val timeZone = TimeZone.getDefault()
        val obj = JSObject().apply {
            put("id", timeZone.id)
            // rawOffset is in milliseconds and excludes daylight saving; dividing by 60000 gives
            // minutes, so 19800000 for UTC+5:30 becomes 330.
            put("offset", timeZone.rawOffset / 60000)
        }
        call.resolve(obj)
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val gmsApi = GoogleApiAvailability.getInstance()
        val ctx = context
        return gmsApi.isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS
    }

    /** Start In-App Review Api flow */
    @PluginMethod
    fun requestReview(call: PluginCall) {
        if(!isGooglePlayServicesAvailable()) {
            call.reject("google service not available")
            return
        }
        
        val ctx = context

        // The application context is preferred, falling back to the plugin context when it is
        // null.
        val reviewManager = ReviewManager(ReviewService(ctx.applicationContext ?: ctx))
        val requestReviewFlowTask = reviewManager.requestReviewFlow()

        requestReviewFlowTask.addOnCompleteListener { task ->
            onRequestReviewComplete(reviewManager, this, call, task)
        }
    }

    @PluginMethod 
    fun requestTrackingAuthorization(call : PluginCall) {
        val result = JSObject().apply {
            put("accepted",true)
        }  
        call.resolve(result)
    }

    companion object {
        private fun resolveReviewFlow(call: PluginCall, requestReviewFlowTask: Task<*>) {
            if (requestReviewFlowTask.isSuccessful) {
                call.resolve()
            } else {
                call.reject("Request review flow Failed", requestReviewFlowTask.exception)
            }
        }

        private fun onRequestReviewComplete(manager:ReviewManager,plugin: ForcetellerAppPlugin,call: PluginCall,workListener:Task<*>) {
            if(workListener.isSuccessful) {
                // A successful first stage carries a ReviewInfo, which the launch stage needs
                // along with the plugin's activity.
                val reviewInfo = workListener.result as ReviewInfo
                val contextualUserFlow = manager.launchReviewFlow(plugin.activity,reviewInfo)
                contextualUserFlow.addOnCompleteListener { reviewFlow ->
                    resolveReviewFlow(call, reviewFlow)
                }
            }else {
                call.reject("Request review flow Failed", workListener.exception)
            }
        }
    }
}
