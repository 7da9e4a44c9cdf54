// Stands in for Moloco's metrics HTTP client (the SDK is not served): a call would go to Moloco's
// metrics server, which is not rebuilt, so it fails at once ("no server").
package com.moloco.sdk.acm.http

import com.moloco.sdk.internal.RequestFailure
import kotlin.coroutines.Continuation

class HttpClient {
    fun call(request: Any?, body: Any?, continuation: Continuation<Any?>): Any? = RequestFailure("no server")
}
