/*
 * Queues runnables and hands them to the delegate one at a time. execute wraps each runnable,
 * together with this executor, in a mode-specific task and enqueues it under the lock, then calls
 * scheduleNext only when nothing is current. scheduleNext moves the queue head into current and
 * dispatches it. Polling an empty queue yields null, which marks the executor idle, so the next
 * execute dispatches at once.
 */
package app.executor

import app.tasks.ProcessTrackingDataRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor
import offerwall.sort.ScheduledTask

// Runs queued tasks one after another on the delegate; mode selects the task wrapper and locking.
class SerialExecutor(val delegate: Executor, val mode: Int) : Executor {
    val queue = ArrayDeque<Runnable>()
    /**
     * Last task handed to the delegate; null means idle, and only then does execute start
     * dispatching.
     */
    var current: Runnable? = null
    val lock = Any()

    /**
     * Mode 2 is the only mode whose scheduleNext casts the delegate to MainExecutor, so this
     * constructor pairs them.
     */
    constructor(delegate: MainExecutor) : this(delegate, 2)

    fun scheduleNext() {
        when (mode) {
            0 -> {
                current = queue.poll()
                current?.let { delegate.execute(it) }
            }
            1 -> synchronized(lock) {
                current = queue.poll()
                current?.let { delegate.execute(it) }
            }
            else -> synchronized(lock) {
                current = queue.poll()
                current?.let { (delegate as MainExecutor).execute(it) }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                queue.add(ScheduledTask(23, this, runnable))
                if (current == null) scheduleNext()
            }
            1 -> synchronized(lock) {
                queue.offer(ProcessTrackingDataRunnable(8, runnable, this))
                if (current == null) scheduleNext()
            }
            else -> synchronized(lock) {
                queue.add(ProcessTrackingDataRunnable(7, this, runnable))
                if (current == null) scheduleNext()
            }
        }
    }
}
