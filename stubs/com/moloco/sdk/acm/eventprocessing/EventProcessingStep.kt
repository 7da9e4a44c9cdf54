// Stands in for the Moloco SDK's event-processing step (obfuscated; the Moloco SDK is not served):
// it takes the tracker's recorded events and writes them to the log, as no server is reached.
package com.moloco.sdk.acm.eventprocessing

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tracking.EventTracker

class EventProcessingStep(private val tracker: EventTracker, private val completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        for (event in tracker.drain()) Log.d("Moloco", "event not sent: $event")
        return Unit
    }
}
