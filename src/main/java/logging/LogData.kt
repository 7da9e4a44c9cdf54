/*
 * Pairs one text key with one text value; RemoteMessage holds lists of these.
 */
package logging

public data class LogData(
    val key: String,
    val value: String
)
