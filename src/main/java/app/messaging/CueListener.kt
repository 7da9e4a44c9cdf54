package app.messaging

/**
 * Hears the cues (subtitles) a layer shows.
 */
fun interface CueListener {
    fun onCues(cues: List<CharSequence>)
}
