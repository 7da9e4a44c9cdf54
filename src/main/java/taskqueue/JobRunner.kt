/*
 * Runs a job's runnable, then hands the job to onComplete; if the runnable throws, onComplete is
 * skipped.
 */
package taskqueue

import app.common.SwitchLambda

internal class JobRunner(
    private val job: Job,
    private val onComplete: SwitchLambda,
    private val variant: Int,
) : Runnable {

    override fun run() {
        job.runnable.run()
        onComplete.invoke(job)
    }
}
