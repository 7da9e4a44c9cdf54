package brandlist

/** Formats the time left on a countdown. */
object TimeUtil {
    /** A duration in milliseconds as hours, minutes and seconds: 3723000 gives "01:02:03". */
    @JvmStatic
    fun splitTicker(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
