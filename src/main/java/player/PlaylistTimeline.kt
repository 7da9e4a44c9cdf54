package player

/** The timeline of a playlist: one timeline a media source. */
class PlaylistTimeline(val timelines: Array<Timeline>) : Timeline() {
    override fun isEmpty(): Boolean = timelines.all { it.isEmpty() }
}
