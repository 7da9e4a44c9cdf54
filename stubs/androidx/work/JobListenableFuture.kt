// Stands in for WorkManager's bridge from a coroutine job to a future (obfuscated; WorkManager is
// not served): underlying is the future the job's end settles.
package androidx.work

import java.util.concurrent.CompletableFuture

class JobListenableFuture {
    @JvmField val underlying = SettableFuture<Any?>()

    /** A future set from outside: a value, a failure or cancellation. */
    class SettableFuture<V> : CompletableFuture<V>() {
        fun setException(throwable: Throwable): Boolean = completeExceptionally(throwable)
    }
}
