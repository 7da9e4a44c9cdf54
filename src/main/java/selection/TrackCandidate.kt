package selection

/** A track candidate; candidates order by score. */
class TrackCandidate(@JvmField val score: Int) {
    fun compareCandidate(other: TrackCandidate): Int = score.compareTo(other.score)
}
