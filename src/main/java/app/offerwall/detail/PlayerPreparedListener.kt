/*
 * Starts playback once the media player is prepared: flags the view as prepared, hides the
 * thumbnail, turns on looping, mutes sound and resumes.
 */
package app.offerwall.detail

import android.media.MediaPlayer
import android.view.View
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

class PlayerPreparedListener(
    private val playerView: AOPlayerView
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        playerView.prepared = true
        playerView.thumbnailView.visibility = View.GONE
        player.isLooping = true
        playerView.muteSound()
        playerView.resumePlayback()
    }
}
