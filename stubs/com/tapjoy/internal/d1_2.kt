// Stands in for Tapjoy's obfuscated offer-wall discover request (com.tapjoy.internal.d1_2): there is
// no discover service here, so a request fails; it also tells placement listeners their caching status.
package com.tapjoy.internal

import com.tapjoy.TJError
import com.tapjoy.TJOfferwallDiscoverRequestListener
import com.tapjoy.TJPlacementRequestListener

object d1_2 {
    @JvmStatic
    fun a(view: OfferwallDiscoverView, listener: TJOfferwallDiscoverRequestListener) {
        listener.requestFailure(TJError(0, "Offerwall discover is not available for ${view.placement}"))
    }

    /** Tells a placement's listener how its caching ended. */
    @JvmStatic
    fun a(listener: TJPlacementRequestListener, status: Int) {
        listener.onCachingComplete(status)
    }
}
