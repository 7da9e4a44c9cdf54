package inapp.nudges

import android.media.MediaPlayer
import android.widget.FrameLayout
import campaign.MediaMeta
import core.model.Dimensions
import enums.DisplaySize
import app.inapp.style.ContainerStyle
import po.InAppVideoView

/**
 * A listener to handle the preparation of media player for the given VideoNudgeBuilder instance
 *
 * @param view The current VideoNudgeBuilder to configure media player for
 * @param campaignViewDimension The dimension (height and width) of the current nudges
 * @param toExclude The dimension whose width is added to the campaign view width in minimised state
 */
internal class VideoPreparedListener(
    private val view: VideoNudgeBuilder,
    private val mediaMeta: MediaMeta,
    private val controllerLayout: FrameLayout,
    private val primaryContainerStyle: ContainerStyle,
    private val campaignViewDimension: Dimensions,
    private val toExclude: Dimensions
) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        val videoView = view.mediaPlayerHelper

        view.sdkInstance.logger.log { "${view.tag} onPrepared(): media player prepared: $mediaPlayer" }

        mediaPlayer.run {
            setVideoScalingMode(2)
            // The player is stored on the builder before it is muted and before its controls are
            // shown.
            view.mediaPlayer = this
            // Media with no audio track starts muted.
            view.setMuted(!mediaMeta.hasAudio)
            // Controls fade in once the video is ready and hide again on their own.
            view.showControllerView(controllerLayout, true)

            // Size the video view for the current display size
            when (view.currentDisplaySize) {
                DisplaySize.FULLSCREEN -> {
                    val optimalDimension = view.computeBounds(primaryContainerStyle)
                    videoView.layoutParams.width = optimalDimension.width
                    // Height follows the video aspect ratio. Width 1080 with a 640x360 video gives
                    // 1080*360/640 = 607. A videoWidth of 0 throws ArithmeticException.
                    videoView.layoutParams.height =
                        (((optimalDimension.width * videoHeight)) / videoWidth)

                    view.sdkInstance.logger.log { "${view.tag} onPrepared(): fullscreen video dimension=$optimalDimension" }
                }

                DisplaySize.MINIMISED -> {
                    // In minimised size, toExclude's width is added to the campaign width. The
                    // height is the campaign height unchanged.
                    videoView.layoutParams.width = campaignViewDimension.width + toExclude.width
                    videoView.layoutParams.height = campaignViewDimension.height

                    view.sdkInstance.logger.log { "${view.tag} onPrepared(): minimised video dimension=$campaignViewDimension" }
                }
            }

            videoView.sdkInstance.logger.log {
                "onPrepared(): mediaPlayer prepared successfully, state: ${videoView.playbackState}"
            }

            // The helper's own state decides playback, not the player that was just prepared.
            when (videoView.playbackState) {
                InAppVideoView.PlaybackState.STARTED, InAppVideoView.PlaybackState.NONE -> {
                    videoView.start()
                }

                InAppVideoView.PlaybackState.PAUSED -> {
                    // A helper already PAUSED is restored to lastPosition and left paused.
                    videoView.seekTo(videoView.lastPosition)
                    videoView.pause() // explicitly pause
                }
            }
        }
    }

}
