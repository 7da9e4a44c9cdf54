package remoteconfig

/**
 * Which events the server lets the app track: events never tracked, events still tracked after the
 * user opted out, events that are synced at once, after how many events a batch is synced, and
 * how often a batch that fails to send is tried before it is dropped.
 */
class DataTrackingConfig(
    val blackListedEvents: HashSet<String> = HashSet(),
    val whitelistedOptOutEvents: HashSet<String> = HashSet(),
    val flushEvents: Set<String> = emptySet(),
    val eventBatchCount: Int = 30,
    val maxReportAddBatchRetry: Int = 3

)
