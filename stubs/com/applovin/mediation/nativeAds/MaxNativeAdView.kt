// Stands in for AppLovin's native ad view (ad SDK, not served): c clears what it shows.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun c(view: MaxNativeAdView) {
            view.removeAllViews()
        }
    }
}
