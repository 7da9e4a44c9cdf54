package campaign.trigger.evaluation

/** Evaluates what the module's evaluator has pending: the campaigns and events that arrived before its paths. */
internal class EvaluationLambda(private val evaluator: CampaignEvaluator, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        evaluator.evaluateAllCampaigns()
    }
}
