package app.common

import android.util.Log

/** Writes the player's error lines to Android's log. */
object Logger {
    private const val TAG = "Player"

    @JvmStatic
    fun log(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }
}
