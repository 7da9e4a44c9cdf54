/*
 * Supplies the in-app helper's log lines only when they are invoked. Each listed id maps to a
 * fixed text, and any other id gets the bare buildLogsPayload prefix.
 */
package helperlogs

/** The in-app helper's log lines, chosen by [id]. */
class InAppHelperLogMessage(owner: Any?, private val id: Int) : () -> String {
    /**
     * The owner argument is never stored, so only the id picks the line.
     */
    override fun invoke(): String = when (id) {
        9 -> "InApp_8.6.0_InAppHelper getSelfHandledInApp() : SDK instance not found for the app id, no campaign."
        10 -> "InApp_8.6.0_InAppHelper getSelfHandledInApp() : Fetching self-handled campaign."
        12 -> "InApp_8.6.0_InAppHelper showInApp() : SDK instance not found for the app id."
        24 -> "InApp_8.6.0_InAppHelper buildLogsPayload() : A log value is no JSON, sent as text."
        else -> "InApp_8.6.0_InAppHelper buildLogsPayload() : "
    }
}
