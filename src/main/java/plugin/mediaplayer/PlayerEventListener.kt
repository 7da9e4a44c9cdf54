package plugin.mediaplayer

import android.util.Log

/** Logs what the media player does: playing or not, and its errors. */
class PlayerEventListener {

    fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d(TAG, "isPlaying: $isPlaying")
    }

    fun onPlayerError(what: Int, extra: Int) {
        Log.e(TAG, "player error: what=$what extra=$extra")
    }

    companion object {
        private const val TAG = "MediaPlayer"
    }
}
