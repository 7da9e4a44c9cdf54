package core.sync

/** What asked for the stored data to be batched and sent. */
enum class SyncTriggerPoint {
    APP_BACKGROUND,
    BACKGROUND_SYNC_RETRY,
    EVENT_BATCH_COUNT_LIMIT_REACHED,
    EVENT_TRIGGERED_DATA_FLUSH,
    USER_SESSION_EXPIRED
}
