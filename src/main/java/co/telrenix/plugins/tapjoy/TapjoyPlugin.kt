/*
 * Exposes three Capacitor plugin methods that each wrap the incoming call in a PluginTask and pass
 * it to the plugin's execute. The static dispatch helpers read the call's arguments, reject any
 * that are missing, and send work through connect. connect reports success at once when the SDK is
 * already connected. Otherwise it reads the API key from manifest meta-data before connecting.
 * Showing content depends on the shared placement field already holding content reported ready.
 */
package co.telrenix.plugins.tapjoy

import android.content.pm.PackageManager
import app.runner.PlacementListener
import app.runner.PluginTask
import app.runner.SetUserIdTask
import app.runner.TapjoyConnectListener
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.tapjoy.TJConnectListener
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import java.util.Hashtable

@CapacitorPlugin(name = "Tapjoy")
class TapjoyPlugin: Plugin() {

    internal val TAG = "Tapjoy"
    var placement: TJPlacement? = null
    companion object {
        /**
         * Meta-data name looked up in the app's manifest by connect.
         */
        internal const val TAPJOY_API_KEY = "tapjoy_api_key"

        @JvmStatic
        fun dispatchRequestContent(call: PluginCall, plugin: TapjoyPlugin) {
            // A missing placement rejects the call at once, so connect is never reached.
            val name = call.getString("placement")
            if (name != null) {
                val listener = TapjoyConnectListener(call, name, plugin)
                plugin.connect(listener)
            } else {
                call.reject("placement is required")
            }
        }

        @JvmStatic
        fun dispatchShowContent(call: PluginCall, plugin: TapjoyPlugin) {
            val placementStr = call.getString("placement")
            if (placementStr != null) {
                // The placement argument is only checked for presence; the content shown is
                // whatever plugin.placement holds.
                if (plugin.placement?.isContentReady == true) {
                    (plugin.placement?.listener as PlacementListener).call = call
                    plugin.placement?.showContent()
                } else {
                    call.reject("content is not ready")
                }
            } else {
                call.reject("placement is required")
            }
        }

        @JvmStatic
        fun connectWithKey(
            plugin: TapjoyPlugin,
            apiKey: String,
            listener: TJConnectListener?
        ) {
            // An empty Hashtable passes no connect flags.
            Tapjoy.connect(plugin.context.applicationContext, apiKey, Hashtable<String, Any>(), listener)
            Tapjoy.setActivity(plugin.activity)
        }

        @JvmStatic
        fun dispatchSetUserId(call: PluginCall, plugin: TapjoyPlugin) {
            // Exceptions from building the task or from connect reject the call with their
            // message.
            try {
                val userId = call.getString("userId")
                if (userId != null) {
                    val task = SetUserIdTask(call, userId)
                    plugin.connect(task);
                } else {
                    call.reject("userId is required")
                }
            } catch (e: Exception) {
                call.reject(e.message);
            }
        }
    }

    // The task's last argument selects the action: 0 = setUserID, 1 = showContent, 2 = requestContent
    @PluginMethod
    fun requestContent(call: PluginCall) {
        val task = PluginTask(call, this, 2)
        execute(task)
    }

    @PluginMethod
    fun setUserID(call: PluginCall) {
        val task = PluginTask(call, this, 0)
        execute(task)
    }

    @PluginMethod
    fun showContent(call: PluginCall) {
        val task = PluginTask(call, this, 1)
        execute(task)
    }

    private fun connect(listener: TJConnectListener?) {
        // An existing connection skips the manifest lookup, and a null listener is tolerated.
        if (Tapjoy.isConnected()) {
            if (listener != null) {
                listener.onConnectSuccess()
            }
            return
        }
        val context = activity
        val appInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        // metaData is null when no meta-data is declared, so apiKey becomes null and the failure
        // branch runs.
        val bundle = appInfo.metaData
        val apiKey = bundle?.getString(TAPJOY_API_KEY)
        if (apiKey != null) {
            // The connection itself is handed to the plugin's execute, not run inline.
            execute { connectWithKey(this, apiKey, listener) }
        } else {
            val errorMessage = "apiKey is not set in AndroidManifest.xml"
            if (listener != null) {
                // Failure reaches only the listener, with code 99; nothing is thrown.
                listener.onConnectFailure(99, errorMessage)
            }
        }
    }
}
