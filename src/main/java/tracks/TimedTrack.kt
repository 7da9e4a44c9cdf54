package tracks

/** A track entry at a point in time (ms). */
class TimedTrack(@JvmField val time: Long)
