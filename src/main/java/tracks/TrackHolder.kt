package tracks

/** Holds a media track; holders order by the track's index. */
class TrackHolder(@JvmField val track: Track) {
    class Track(@JvmField val index: Int)
}
