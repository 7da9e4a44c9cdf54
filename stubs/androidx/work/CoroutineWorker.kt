// Stands in for WorkManager's coroutine worker (androidx.work is not served): its job, and the
// future that tells its result; a cancelled future cancels the job.
package androidx.work

import kotlinx.coroutines.Job

open class CoroutineWorker {
    val job: Job = Job()
    val future = JobListenableFuture.SettableFuture<Any?>()

    companion object {
        /** Cancels the worker's job once its future was cancelled. */
        @JvmStatic
        fun a(worker: CoroutineWorker) {
            if (worker.future.isCancelled) worker.job.cancel(null)
        }
    }
}
