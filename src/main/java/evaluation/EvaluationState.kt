package evaluation

/** A campaign's display state as the in-app evaluator checks it. */
class EvaluationState(val showCount: Long, val lastShowTime: Long) {
    override fun toString(): String = "EvaluationState(showCount=$showCount, lastShowTime=$lastShowTime)"
}
