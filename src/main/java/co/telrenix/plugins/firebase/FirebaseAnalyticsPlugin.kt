/*
 * Forwards analytics calls from the web side to Firebase Analytics. load() sets the shared
 * analytics instance, which every plugin method needs, and on a first open starts an
 * install-referrer connection. Each method hands its Firebase call to execute or to the UI thread
 * and resolves at once, so a missing argument just skips the Firebase call.
 */
package co.telrenix.plugins.firebase

import android.content.Context
import android.os.Bundle

import analytics.AnalyticsProvider

import com.android.installreferrer.api.InstallReferrerClient
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.firebase.analytics.FirebaseAnalytics

import org.json.JSONObject

import referrer.InstallReferrerListener

@CapacitorPlugin(name = "FirebaseAnalytics")
class FirebaseAnalyticsPlugin : Plugin() {
    lateinit var analytics: FirebaseAnalytics

    override fun load() {
        analytics = AnalyticsProvider.get()

        val prefs = activity.getPreferences(Context.MODE_PRIVATE)

        // The default true means a missing key counts as a first open, and the referrer lookup
        // runs only then.
        if (prefs.getBoolean("first_open", true)) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()

            try {
                // A failure to start the connection is swallowed, so load() still completes and
                // analytics stays usable.
                referrerClient.startConnection(InstallReferrerListener(this, referrerClient, prefs, 6))
            } catch (ignored: Exception) {}
        }
    }

    @PluginMethod
    fun logEvent(call: PluginCall) {
        val properties: JSONObject? = call.data.optJSONObject("properties")

        try {
            // With no action nothing is logged, yet the call still resolves.
            call.getString("action")?.let { action ->
                execute {
                    // Every property is passed on as a string parameter
                    val bundle = if (properties != null) {
                        val params = Bundle()
                        for (key in properties.keys()) {
                            // getString turns non-string values into text, so {"count": 3} becomes
                            // the parameter "3".
                            params.putString(key, properties.getString(key))
                        }
                        params
                    } else {
                        null
                    }
                    analytics.logEvent(action, bundle)
                }
            }
            call.resolve()
        } catch (e: Exception) {
            call.reject(e.message, e)
        }
    }

    @PluginMethod
    fun setUserId(call: PluginCall) {
        execute {
            analytics.setUserId(call.getString("id"))
        }
        call.resolve()
    }

    @PluginMethod
    fun setCurrentScreen(call: PluginCall) {
        activity.runOnUiThread {
            val name = call.getString("name")
            if (name != null) {
                val bundle = Bundle()
                bundle.putString("screen_name", name)
                // The class is fixed, so every screen_view reports the same screen_class whatever
                // the name.
                bundle.putString("screen_class", "MainActivity")
                analytics.logEvent("screen_view", bundle)
            }
        }
        call.resolve()
    }

    @PluginMethod
    fun setUserProperty(call: PluginCall) {
        execute {
            val name = call.getString("name")
            if (name != null) {
                analytics.setUserProperty(name, call.getString("property"))
            }
        }
        call.resolve()
    }
}
