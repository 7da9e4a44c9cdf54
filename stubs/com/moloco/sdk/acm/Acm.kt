// Stands in for Moloco's metrics client (the SDK is not served): an event, a timed session, and
// the client that would send them to Moloco's metrics server, which is not rebuilt (nothing is
// sent; a request completes at once).
package com.moloco.sdk.acm

import kotlin.coroutines.Continuation

class AcmEvent

class AcmSession

class AcmClient {
    fun request(event: AcmEvent?, continuation: Continuation<Any?>): Any? = Unit
}
