// Stands in for AppLovin's native ad (com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl): t reads
// a native ad response's "native" JSON value.
package com.applovin.impl.sdk.nativeAd

import com.applovin.impl.i5_2

class AppLovinNativeAdImpl {
    companion object {
        @JvmStatic
        fun t(response: i5_2?): Any? = response?.json?.opt("native")
    }
}
