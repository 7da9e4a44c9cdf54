/*
 * A VideoView that resumes from the position it had when paused and tracks its state in
 * playbackState. Each lifecycle or control method logs a VideoViewLog, which builds its text only
 * when called, tagged with a numeric type. pause() saves the current position and start() seeks
 * back to it. Once setVideoPlaybackListener has been called, pause() and start() cast the listener
 * to MultiPurposeHolder and switch which of its two ImageViews is visible, depending on whether
 * the media player helper reports playback. A listener of any other type fails with
 * ClassCastException.
 */
package po

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import core.model.SdkInstance
import app.ui.MultiPurposeHolder
import inapp.nudges.VideoNudgeBuilder
import yn.VideoPlaybackListener

class InAppVideoView(context: Context, val sdkInstance: SdkInstance) :
    VideoView(context) {
    enum class PlaybackState { NONE, STARTED, PAUSED }

    /**
     * Prefix for every VideoViewLog message built for this view.
     */
    val logTag: String =
        "InApp_8.6.0_MoEVideoView"
    var playbackListener: VideoPlaybackListener? = null
    /**
     * Position in milliseconds, as returned by getCurrentPosition(). It starts at 0, so the first
     * start() plays from the beginning.
     */
    var lastPosition: Int = 0
    var playbackState: PlaybackState =
        PlaybackState.NONE

    override fun onAttachedToWindow() {
        this.sdkInstance.logger
            .log(message = VideoViewLog(this, 0))
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        this.sdkInstance.logger
            .log(message = VideoViewLog(this, 1))
        super.onDetachedFromWindow()
    }

    override fun pause() {
        super.pause()
        this.sdkInstance.logger
            .log(message = VideoViewLog(this, 3))
        // Read after super.pause(), so it records where playback actually stopped.
        this.lastPosition = getCurrentPosition()
        if (this.playbackListener != null) {
            val holder: MultiPurposeHolder =
                this.playbackListener as MultiPurposeHolder
            // The views are switched only if the helper no longer reports playing. Otherwise both
            // keep their current visibility.
            if (!(holder.first as VideoNudgeBuilder).mediaPlayerHelper.isPlaying()) {
                (holder.third as ImageView).visibility = View.GONE
                (holder.second as ImageView).visibility = View.VISIBLE
            }
        }
        this.playbackState = PlaybackState.PAUSED
    }

    fun setVideoPlaybackListener(listener: VideoPlaybackListener) {
        this.sdkInstance.logger
            .log(message = VideoViewLog(this, 5))
        this.playbackListener = listener
    }

    override fun start() {
        this.sdkInstance.logger
            .log(message = VideoViewLog(this, 6))
        // Must come before super.start() so that playback resumes at the saved position rather
        // than the player's own.
        seekTo(this.lastPosition)
        super.start()
        // Set as soon as start() is called, whether or not the listener check below switches any
        // views.
        this.playbackState = PlaybackState.STARTED
        if (this.playbackListener != null) {
            val holder: MultiPurposeHolder =
                this.playbackListener as MultiPurposeHolder
            if ((holder.first as VideoNudgeBuilder).mediaPlayerHelper.isPlaying()) {
                (holder.second as ImageView).visibility = View.GONE
                (holder.third as ImageView).visibility = View.VISIBLE
            }
        }
    }
}
