package inapp.nudges

import android.media.MediaPlayer
import android.widget.RelativeLayout

/**
 * A listener to handle the playback error for the current VideoNudgeBuilder
 *
 * @param view A reference to the current VideoNudgeBuilder
 */
internal class VideoErrorListener(
    private val view: VideoNudgeBuilder,
    private val primaryContainer: RelativeLayout
) : MediaPlayer.OnErrorListener {

    /**
     * Called to indicate an error with the specified MediaPlayer
     *
     * @param player the MediaPlayer the error pertains to
     * @param what the type of error that has occurred:
     * - MEDIA_ERROR_SERVER_DIED
     * - MEDIA_ERROR_UNKNOWN
     * @param extra an extra code, specific to the error. Typically
     * implementation dependant.
     *
     * @return `true` if the method handled the error, `false` if it didn't. Returning `false`, or not having an OnErrorListener at all, will cause the OnCompletionListener to be called.
     */
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Level 1 marks this as an error log.
        view.sdkInstance.logger.log(1) { "${view.tag} onError(): what: $what, extra: $extra, " }
        // Removal runs through the taskHandler rather than inside the MediaPlayer callback.
        view.sdkInstance.taskHandler.execute(Runnable {
            view.removeCurrentView(
                containerView = primaryContainer,
                code = NudgeDismissType.AUTO_DISMISS
            )
        })
        // Marks the error as handled, so the completion listener is not called for it.
        return true
    }

}
