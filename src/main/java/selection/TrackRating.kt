package selection

/** A track's rating; ratings order by value. */
class TrackRating(@JvmField val value: Int) : Comparable<TrackRating> {
    override fun compareTo(other: TrackRating): Int = value.compareTo(other.value)

    fun compareRating(other: TrackRating): Int = compareTo(other)
}
