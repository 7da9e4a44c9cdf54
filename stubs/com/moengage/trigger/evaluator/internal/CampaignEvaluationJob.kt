// Stands in for MoEngage's trigger-evaluator job service (com.moengage.trigger.evaluator.internal.
// CampaignEvaluationJob): when the job scheduled for a waiting path step is due, it evaluates that
// campaign's path again for every SDK instance, as the scheduled job's trigger.
package com.moengage.trigger.evaluator.internal

import android.app.job.JobParameters
import android.app.job.JobService
import app.control.SdkInstanceManager
import campaign.trigger.evaluation.CacheRegistry
import trigger.model.CampaignModule
import trigger.model.TriggerPoint

class CampaignEvaluationJob : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val campaignId = params.extras.getString("campaign_id") ?: return false
        val module = CampaignModule.valueOf(params.extras.getString("campaign_module") ?: return false)
        for (instance in SdkInstanceManager.instances.values.toList()) {
            CacheRegistry.getModuleCache(applicationContext, instance, module).evaluateCampaign(campaignId, TriggerPoint.SCHEDULED_JOB)
        }
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
