package clock

/** Tells the time, in milliseconds. */
fun interface TimeSource {
    fun currentTimeMillis(): Long
}
