// Stands in for an obfuscated class (com.google.firebase.messaging.o_2) that the SDK's task queue
// uses as an instance's task handler: jobs run on the SDK's background pool, and a synchronous
// job is refused while a job with the same tag is still queued or running.
package com.google.firebase.messaging

import app.cache.ThreadUtils
import app.logging.Logger2
import taskqueue.Job
import taskqueue.TaskHandlerExecuteLog
import taskqueue.TaskHandlerLog

class o_2(@JvmField val b: Logger2) {
    /** Tags of the jobs queued or running. */
    @JvmField
    val c = HashSet<String>()

    /** Queues [job]; false when a synchronous job of the same tag is still there. */
    internal fun w(job: Job): Boolean {
        try {
            synchronized(c) {
                if (job.isSynchronous && c.contains(job.tag)) {
                    b.log(message = TaskHandlerExecuteLog(this, job, 1))
                    return false
                }
                c.add(job.tag)
            }
            ThreadUtils.executor.execute {
                try {
                    job.runnable.run()
                } finally {
                    synchronized(c) { c.remove(job.tag) }
                }
            }
            b.log(message = TaskHandlerExecuteLog(this, job, 0))
            return true
        } catch (e: Throwable) {
            b.log(1, e, message = TaskHandlerLog(this, 0))
            synchronized(c) { c.remove(job.tag) }
            return false
        }
    }

    /** Runs [runnable] on the SDK's background pool. */
    fun k(runnable: Runnable) {
        try {
            ThreadUtils.executor.execute(runnable)
        } catch (e: Throwable) {
            b.log(1, e, message = TaskHandlerLog(this, 0))
        }
    }
}
