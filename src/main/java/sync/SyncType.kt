package sync

/** Which background sync is scheduled. */
enum class SyncType {
    IMMEDIATE_BACKGROUND_SYNC,
    PERIODIC_BACKGROUND_SYNC
}
