// Stands in for ExoPlayer's TS track id generator (ExoPlayer is not served): ids of a program's
// tracks, one after another.
package tsextract

class TrackIdGenerator(private val programNumber: Int) {
    private var next = 0

    fun generateNewId(): String = "$programNumber/${next++}"
}
