/*
 * Handles media player errors for a player view: if the media server died, the player is rebuilt
 * and set up again; any other error shows the thumbnail.
 */
package app.offerwall.detail

import android.media.MediaPlayer
import android.view.View
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

class PlayerErrorListener(
    private val playerView: AOPlayerView
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            playerView.stopPlayback()
            playerView.initMediaPlayer()
            playerView.dataSource?.let { dataSource ->
                playerView.setUpVideo(dataSource)
            }
            // Returning true marks the error as handled, so the completion listener is not called.
            return true
        }

        playerView.thumbnailView.visibility = View.VISIBLE
        return false
    }
}
