package extractor

import seek.SeekMap

/** A stream that can only be played from its start. */
class UnseekableSeekMap(private val durationUs: Long) : SeekMap {
    override fun getDurationUs(): Long = durationUs

    override fun isSeekable(): Boolean = false
}
