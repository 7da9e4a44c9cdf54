package app.logging

import android.util.Log

/**
 * Writes the SDK's log lines to Android's log; level 1 (error) to 5 (verbose) map onto Android's
 * priorities, level 0 (no_log) is never written. A line's data follows its text.
 */
class LogcatAdapter : LogSink {
    override fun isLoggable(i: Int): Boolean = i in 1..5

    override fun log(i: Int, s: String, s1: String, s2: String, list: List<*>, throwable: Throwable?) {
        val priority = when (i) {
            1 -> Log.ERROR
            2 -> Log.WARN
            3 -> Log.INFO
            4 -> Log.DEBUG
            else -> Log.VERBOSE
        }
        val text = (if (s1.isEmpty()) s2 else "$s1 $s2") + list.joinToString("")
        Log.println(priority, s, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }
}
