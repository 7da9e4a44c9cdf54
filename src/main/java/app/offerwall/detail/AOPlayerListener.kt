package app.offerwall.detail

/**
 * Told when the video detail's player starts playing by itself, once it is ready.
 */
interface AOPlayerListener {
    fun onPlayerAutoPlay() {}
}
