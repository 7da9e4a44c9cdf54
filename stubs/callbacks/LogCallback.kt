// Stands in for an SDK's log callback that the app's merged classes implement: told each log line's
// priority and value, and asked for a message.
package callbacks

interface LogCallback {
    fun onLog(priority: Int, value: Any?)

    fun getMessage(): String?
}
