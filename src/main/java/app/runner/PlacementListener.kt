package app.runner

import com.getcapacitor.PluginCall
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener

/**
 * Settles the placement's latest call: requestContent once the content is ready (or the request
 * failed), showContent once the content is dismissed. The plugin points [call] at each new call.
 */
class PlacementListener(var call: PluginCall) : TJPlacementListener {

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        call.reject("tapjoy request error code: ${error.code} message:${error.message}")
    }

    override fun onContentReady(placement: TJPlacement) {
        call.resolve()
    }

    override fun onContentDismiss(placement: TJPlacement) {
        call.resolve()
    }
}
