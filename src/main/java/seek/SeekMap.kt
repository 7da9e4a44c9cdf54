package seek

/** Where a media stream can be sought to, and how long it lasts. */
interface SeekMap {
    fun getDurationUs(): Long

    fun isSeekable(): Boolean
}
