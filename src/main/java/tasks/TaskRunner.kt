package tasks

import java.util.concurrent.Executors

/** Runs the SDK's short background jobs on a shared pool. */
object TaskRunner {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(job: Runnable) {
        executor.execute(job)
    }
}
