/*
 * Groups a log type and a time, both text, with one RemoteMessage.
 */
package logging

public class LogEntry(
    public val logType: String,
    public val time: String,
    public val remoteMessage: logging.RemoteMessage
)
