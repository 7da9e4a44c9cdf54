/*
 * Connects a TextureView's surface to a MediaPlayer and records surface readiness on the
 * AOPlayerView. When a surface arrives, it is wrapped and attached, and playback resumes if the
 * player is already prepared; otherwise preparation is handed to the view. When the surface goes
 * away, it is detached and released.
 */
package app.offerwall.detail

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import androidx.core.view.isVisible
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

class VideoSurfaceListener(
    val playerView: AOPlayerView,
    val mediaPlayer: MediaPlayer
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surface)
        playerView.surface = surface
        try {
            mediaPlayer.setSurface(surface)
        } catch (e: IllegalStateException) {
            // If the player refuses the surface, the thumbnail is shown instead of video.
            playerView.thumbnailView.isVisible = true
        }
        playerView.surfaceReady = true
        if (playerView.prepared) {
            mediaPlayer.seekTo(mediaPlayer.currentPosition)

            if (!mediaPlayer.isPlaying) {
                mediaPlayer.start()
            }
        } else {
            playerView.prepareIfReady()
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        try {
            mediaPlayer.setSurface(null)
        } catch (e: IllegalStateException) {
            playerView.thumbnailView.isVisible = true
        }
        playerView.surface?.release()
        playerView.surface = null
        playerView.surfaceReady = false
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
