/*
 * Drives one Android MediaPlayer and tells its listeners when playback starts, pauses, completes
 * or fails. prepare() resets the player, has the factory load the first item and prepares
 * asynchronously; the prepared callback then starts at once if playWhenReady is already true.
 * Before that, setting playWhenReady only records it, and an error sends it back to waiting for
 * another prepare().
 */
package app.messaging

import android.content.Context
import android.media.MediaPlayer
import plugin.mediaplayer.PlayerEventListener
import source.HlsMediaSourceFactory

/**
 * Plays a list of media items on Android's MediaPlayer. prepare() loads the first item; playback
 * starts once it is prepared and playWhenReady is set. stop() ends playback until the next
 * prepare().
 */
class StreamPlayer(val context: Context, private val mediaSourceFactory: HlsMediaSourceFactory) {
    val player = MediaPlayer()
    private val listeners = mutableListOf<PlayerEventListener>()
    private var mediaItems: List<MediaItem> = emptyList()
    /**
     * Set only by the prepared callback and cleared by prepare(), stop() and errors; it gates the
     * setter's start and pause and isPlaying.
     */
    private var prepared = false

    var playWhenReady = false
        set(value) {
            field = value
            if (!prepared) return
            if (value && !player.isPlaying) {
                player.start()
                listeners.forEach { it.onIsPlayingChanged(true) }
            } else if (!value && player.isPlaying) {
                player.pause()
                listeners.forEach { it.onIsPlayingChanged(false) }
            }
        }

    val isPlaying: Boolean
        get() = prepared && player.isPlaying

    init {
        player.setOnPreparedListener {
            prepared = true
            if (playWhenReady) {
                it.start()
                listeners.forEach { l -> l.onIsPlayingChanged(true) }
            }
        }
        player.setOnCompletionListener {
            listeners.forEach { l -> l.onIsPlayingChanged(false) }
        }
        player.setOnErrorListener { _, what, extra ->
            prepared = false
            listeners.forEach { l -> l.onPlayerError(what, extra) }
            // Returning true reports the error handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
    }

    fun addListener(listener: PlayerEventListener) {
        listeners.add(listener)
    }

    fun setMediaItems(items: List<MediaItem>) {
        mediaItems = items
    }

    fun prepare() {
        // Only the first item is loaded; an empty list returns before the player is touched.
        val item = mediaItems.firstOrNull() ?: return
        prepared = false
        player.reset()
        mediaSourceFactory.load(player, item)
        player.prepareAsync()
    }

    fun stop() {
        val wasPlaying = isPlaying
        // stop() needs a player that finished preparing; reset() works from any state, including
        // mid-prepare.
        if (prepared) player.stop() else player.reset()
        prepared = false
        if (wasPlaying) listeners.forEach { it.onIsPlayingChanged(false) }
    }
}
