/*
 * Runnable that passes text to bridge.alertCallback for kind 0 and to bridge.titleCallback
 * otherwise.
 */
package app.web

class WebActionRunnable(val kind: Int, val bridge: WebViewBridge, val text: String) : Runnable {
    override fun run() {
        when (kind) {
            0 -> bridge.alertCallback(text, null, true, null)
            else -> bridge.titleCallback(text)
        }
    }
}
