// Stands in for AppLovin's full-screen ad screen (ad SDK, not served): b closes it.
package com.applovin.adview

import android.app.Activity

open class AppLovinFullscreenActivity : Activity() {
    companion object {
        @JvmStatic
        fun b(activity: AppLovinFullscreenActivity) {
            activity.finish()
        }
    }
}
