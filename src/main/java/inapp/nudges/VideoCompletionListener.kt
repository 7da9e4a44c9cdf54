package inapp.nudges

import android.media.MediaPlayer
import android.widget.FrameLayout

/**
 *  A listener to handle the playback completion for the current VideoNudgeBuilder
 *
 * @param view A reference to the current VideoNudgeBuilder
 */
internal class VideoCompletionListener(
    private val view: VideoNudgeBuilder,
    private val controllerLayout: FrameLayout
) : MediaPlayer.OnCompletionListener {

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mediaPlayer The MediaPlayer that reached the end of the file
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        view.sdkInstance.logger.log { "${view.tag} onCompletion(): stopping video and showing controller view" }

        val videoView = view.mediaPlayerHelper
        // Pauses instead of stopping, so a later play resumes on the same helper.
        videoView.pause()

        videoView.sdkInstance.logger.log { "onCompletion(): videoView state=${videoView.playbackState}" }

        // onPrepared seeks to lastPosition, so resetting it makes the next run start from the
        // beginning.
        videoView.lastPosition = 0

        // No auto-hide, so the controls stay visible after playback ends.
        view.showControllerView(controllerLayout, false)
    }

}
