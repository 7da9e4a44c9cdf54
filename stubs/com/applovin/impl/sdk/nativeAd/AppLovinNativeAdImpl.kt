// Stands in for AppLovin's native ad (com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl): t reads
// a native ad response's "native" JSON value.
package com.applovin.impl.sdk.nativeAd

import com.applovin.impl.AdResponse

class AppLovinNativeAdImpl {
    companion object {
        @JvmStatic
        fun t(response: AdResponse?): Any? = response?.json?.opt("native")
    }
}
