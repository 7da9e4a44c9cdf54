// Stands in for Moloco's VAST event tracker (obfuscated j2_2; the SDK is not served): it would call
// an ad's tracking URLs; the ad servers can't be had, so each URL goes to Android's log, not sent.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import android.util.Log

class VastTracker {
    fun track(urls: List<*>) {
        for (url in urls) {
            Log.d("VastTracker", "tracking URL not sent: $url")
        }
    }
}
