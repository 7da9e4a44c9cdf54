package tasks

import core.utils.AtomicValue
import inapp.TestInAppEventTracker
import io.TestInAppEventTrackingData

/** Runs one step off the caller's thread; kind 14: a test in-app event is processed; otherwise a value is set. */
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
