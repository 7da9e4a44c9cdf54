package app.holder

import android.os.Looper
import android.webkit.WebView

object SdkUtils {
    /** Runs [script] in [view]'s page now on the main thread, or posts it there from any other. */
    @JvmStatic
    fun evaluateJavascriptOnMainThread(view: WebView, script: String) {
        if (Looper.getMainLooper().isCurrentThread) {
            view.evaluateJavascript(script, null)
        } else {
            view.post { view.evaluateJavascript(script, null) }
        }
    }
}
