package app.runner

import com.getcapacitor.PluginCall
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener

/**
 * Holds a call left open until something ends: the offer wall closing resolves it.
 */
class ResolvableResult(@JvmField val call: PluginCall) : IAdPOPcornEventListener {

    override fun onClosedOfferWallPage() {
        call.resolve()
    }
}
