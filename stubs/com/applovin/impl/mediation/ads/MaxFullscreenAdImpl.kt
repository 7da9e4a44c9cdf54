// Stands in for AppLovin's full-screen ad (ad SDK, not served): no ad loads here; m and b_2.d are
// its steps of letting the shown ad go.
package com.applovin.impl.mediation.ads

class MaxFullscreenAdImpl {
    @Volatile var destroyed = false
        private set

    companion object {
        /** The ad is done with: it is destroyed. */
        @JvmStatic
        fun m(ad: MaxFullscreenAdImpl) {
            ad.destroyed = true
        }
    }

    /** The ad's listener side: d tells it the ad is gone. */
    class b_2(private val ad: MaxFullscreenAdImpl) {
        companion object {
            @JvmStatic
            fun d(listener: b_2) {
                m(listener.ad)
            }
        }
    }
}
