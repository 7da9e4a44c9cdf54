package tasks

import app.cache.ThreadUtils

/** Runs the SDK's short background jobs on its shared pool. */
object TaskRunner {
    @JvmStatic
    fun execute(job: Runnable) {
        ThreadUtils.executor.execute(job)
    }
}
