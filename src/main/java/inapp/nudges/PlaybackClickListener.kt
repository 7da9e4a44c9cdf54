/*
 * Forwards a click to the builder's mediaPlayerHelper. Action PLAY starts playback, and every
 * other code, PAUSE included, pauses it.
 */
package inapp.nudges

import android.view.View

internal class PlaybackClickListener(private val view: VideoNudgeBuilder, private val action: Int) :
    View.OnClickListener {
    object Actions {
        const val PLAY = 0
        const val PAUSE = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            Actions.PLAY -> {
                view.mediaPlayerHelper.start()
            }

            else -> {
                view.mediaPlayerHelper.pause()
            }
        }
    }
}
