package le

/**
 * A player's progress, as its message receivers hear it.
 */
class ProgressEvent(val positionMs: Long, val durationMs: Long)
