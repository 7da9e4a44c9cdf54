// Stands in for Unity Ads' Google-ads (SCAR) bridge (the SDK is not served): the one GMA instance,
// made with its event sender, and its adapter bridge. No Google ads are had here.
package com.unity3d.services.ads.gmascar

import com.unity3d.services.ads.gmascar.utils.GMAEventSender

class GMAScarAdapterBridge

class GMA private constructor(@JvmField val eventSender: GMAEventSender) {
    @JvmField
    val bridge = GMAScarAdapterBridge()

    companion object {
        private var instance: GMA? = null

        @JvmStatic
        @Synchronized
        fun getInstance(eventSender: GMAEventSender): GMA = instance ?: GMA(eventSender).also { instance = it }
    }
}
