// Stands in for Moloco's native-ad loader (the SDK is not served): its bid would come from
// Moloco's ad server, which is not rebuilt, so every step answers "no fill" at once.
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.RequestFailure
import kotlin.coroutines.Continuation

class NativeAdLoader(@JvmField val adUnitId: String) {
    fun fetch(bidResponse: Any?, adapter: Any?, session: Any?, timeoutMillis: Long, continuation: Continuation<Any?>): Any? = noFill()

    fun store(ad: Any?, timeoutMillis: Long, continuation: Continuation<Any?>): Any? = noFill()

    fun submit(ad: Any?, adapter: Any?, session: Any?, continuation: Continuation<Any?>): Any? = noFill()

    companion object {
        private fun noFill() = RequestFailure("no fill")

        @JvmStatic
        fun load(loader: NativeAdLoader, bidResponse: Any?, timeoutMillis: Long, continuation: Continuation<Any?>): Any? = noFill()

        @JvmStatic
        fun prepare(loader: NativeAdLoader, ad: Any?, adapter: Any?, session: Any?, continuation: Continuation<Any?>): Any? = noFill()

        @JvmStatic
        fun resolve(loader: NativeAdLoader, ad: Any?, adapter: Any?, session: Any?, continuation: Continuation<Any?>): Any? = noFill()
    }
}
