package trigger.model

/** What started an evaluation of a campaign's path: a tracked event or the path's delayed job. */
enum class TriggerPoint {
    EVENT_PERFORMED,
    SCHEDULED_JOB
}
