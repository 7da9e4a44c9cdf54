/*
 * Answers a Tapjoy connection attempt for a plugin call: on success it requests content for the
 * named placement, and on failure it rejects the call with the code and message.
 */
package app.runner

import co.telrenix.plugins.tapjoy.TapjoyPlugin

import com.getcapacitor.PluginCall
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy

class TapjoyConnectListener(
    private val call: PluginCall,
    private val placementName: String,
    private val plugin: TapjoyPlugin
) : TJConnectListener() {
    override fun onConnectSuccess() {
        // A placement with a different name is replaced, while a matching one is reused with only
        // its listener's call swapped, so results reach the newest call.
        if (plugin.placement?.name != placementName) {
            plugin.placement = Tapjoy.getPlacement(placementName, PlacementListener(call))
        } else {
            val placementListener =
                plugin.placement?.listener as PlacementListener
            placementListener.call = call
        }
        plugin.placement?.requestContent()
    }

    override fun onConnectFailure(code: Int, error: String?) {
        call.reject("tapjoy connect initialization error code: $code message:$error")
    }
}
