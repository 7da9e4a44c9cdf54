/*
 * Bounds concurrent runs of a click listener with a shared semaphore: each call suspends until it
 * gets a permit, runs the listener with its timeout policy, and returns the result.
 */
package imaging

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import policy.TimeoutPolicy

class SemaphoreGuard(
    val clickListener: ClickListener,
    val timeoutPolicy: TimeoutPolicy,
    private val semaphore: Semaphore,
) {
    // Runs the work interruptibly while holding a semaphore permit
    suspend fun withPermit(): KeyDigestable =
        semaphore.withPermit { runInterruptible { clickListener.execute(timeoutPolicy) } }
}
