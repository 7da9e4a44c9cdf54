// Stands in for AppLovin's network request (obfuscated; ad SDK, not served): no network of the SDK
// is reached here, so d, which would send it, reports it failed.
package com.applovin.impl.sdk.network

class b_2(private val onFailed: (Int) -> Unit) {
    companion object {
        private const val NO_NETWORK = -1009

        @JvmStatic
        fun d(request: b_2) {
            request.onFailed(NO_NETWORK)
        }
    }
}
