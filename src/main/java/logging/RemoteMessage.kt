/*
 * Holds message text, its LogData pairs and optional error text, which defaults to null.
 */
package logging

public data class RemoteMessage(
    val message: String,
    val logData: List<LogData>,
    val errorString: String? = null
)
