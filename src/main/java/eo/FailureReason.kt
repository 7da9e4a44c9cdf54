package eo

/** What the evaluation of a campaign for display found: SUCCESS when it may show now, else why not. */
enum class FailureReason {
    GLOBAL_DELAY,
    EXPIRY,
    INVALID_SCREEN,
    INVALID_CONTEXT,
    PERSISTENT,
    MAX_COUNT,
    CAMPAIGN_DELAY,
    BLOCKED_ON_SCREEN,
    SUCCESS,
    ORIENTATION_NOT_SUPPORTED,
    CAMPAIGN_PURPOSE_SERVED,
    TRIGGERED_CONDITION_USER_NOT_ON_APP
}
