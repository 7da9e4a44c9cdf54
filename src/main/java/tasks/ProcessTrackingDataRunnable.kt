package tasks

import core.utils.AtomicValue
import inapp.TestInAppEventTracker
import io.TestInAppEventTrackingData

/** Kind 14 is the test in-app event job's step (the tracker takes the event); other kinds set a value off the caller's thread. */
class ProcessTrackingDataRunnable(
    private val kind: Int,
    private val target: Any,
    private val value: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            14 -> (target as TestInAppEventTracker).trackEvent(value as TestInAppEventTrackingData)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as AtomicValue<Any?>).set(value)
            }
        }
    }
}
