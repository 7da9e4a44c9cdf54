// Stands in for a Firebase background worker's holder (obfuscated package; not served): its queue
// runs submitted jobs one at a time on its own thread.
package taskqueue

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class TaskHost {
    @JvmField
    val queue = TaskQueue()

    class TaskQueue {
        private val executor = Executors.newSingleThreadExecutor()

        @Suppress("UNCHECKED_CAST")
        fun submit(job: Callable<*>): Task<Any> = Tasks.call(executor, job as Callable<Any>)
    }
}
