package tasks

import core.utils.AtomicValue

/** Sets a value off the caller's thread. */
class ProcessTrackingDataRunnable(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val target: AtomicValue<*>,
    private val value: Any?
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (target as AtomicValue<Any?>).set(value)
    }
}
