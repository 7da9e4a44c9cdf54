// Stands in for ExoPlayer's timestamp adjuster (ExoPlayer is not served): the offset added to
// a stream's sample times.
package mediautil

class TimestampAdjuster(@JvmField var offsetUs: Long = 0L)
