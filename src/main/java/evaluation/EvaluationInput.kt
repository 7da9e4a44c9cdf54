package evaluation

/** A campaign as the in-app evaluator checks it. */
class EvaluationInput(val campaignId: String) {
    override fun toString(): String = "EvaluationInput(campaignId=$campaignId)"
}
