package analytics

/** The analytics handler's log lines about the session when an event is tracked; the kind picks the line. */
internal class AnalyticsLogMessage(@Suppress("UNUSED_PARAMETER") handler: AnalyticsHandler, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        8 -> "Core_AnalyticsHandler onEventTracked() : Non interactive event, session not updated."
        9 -> "Core_AnalyticsHandler onEventTracked() : User attribute event, session not updated."
        10 -> "Core_AnalyticsHandler onEventTracked() : Session expired, creating a new session."
        11 -> "Core_AnalyticsHandler onEventTracked() : App in foreground, session not updated."
        12 -> "Core_AnalyticsHandler onEventTracked() : No session, creating a new session."
        13 -> "Core_AnalyticsHandler onEventTracked() : Background session expired, creating a new session."
        else -> "Core_AnalyticsHandler onEventTracked() : "
    }
}
