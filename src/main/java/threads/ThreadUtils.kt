/*
 * Tells whether the caller runs on the main looper, and posts blocks to it through one lazily
 * created handler.
 */
package threads

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun postOnMainThread(block: () -> Unit) {
        mainHandler.post(block)
    }
}
