// Stands in for Moloco's event dispatcher (the SDK is not served): its events would go to
// Moloco's event server, which is not rebuilt; nothing is sent and each call completes at once.
package com.moloco.sdk.internal.services.events

import kotlin.coroutines.Continuation

class EventDispatcher {
    fun dispatchEvent(timestampMillis: Long, event: Any?, continuation: Continuation<Any?>): Any? = Unit

    fun dispatchNamedEvent(timestampMillis: Long, name: Any?, event: Any?, continuation: Continuation<Any?>): Any? = Unit
}
