// Stands in for the error the billing plug-in reports when a store request fails (a class of the app's
// that its build placed under androidx.fragment.app): which store, which request, and the store's answer.
package androidx.fragment.app

import store.Store

class a0_2(
    @JvmField val store: Store,
    @JvmField val request: String,
    @JvmField val responseCode: Int,
    @JvmField val debugMessage: String?,
) : Exception("$store $request failed with response code $responseCode: $debugMessage")
