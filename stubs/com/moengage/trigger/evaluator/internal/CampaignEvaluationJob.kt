// Stands in for MoEngage's trigger evaluator job service (com.moengage.trigger.evaluator.internal.
// CampaignEvaluationJob): the evaluator schedules it for a campaign path's wait; the module that
// evaluates the path when it fires isn't in the app, so the job ends at once.
package com.moengage.trigger.evaluator.internal

import android.app.job.JobParameters
import android.app.job.JobService

class CampaignEvaluationJob : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean = false

    override fun onStopJob(params: JobParameters?): Boolean = false
}
