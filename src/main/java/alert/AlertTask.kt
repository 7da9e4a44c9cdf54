package alert

import app.support.JsBridge

/**
 * The help page's alert ([kind] 2): the message in the offerwall's dialog, on the UI thread.
 */
class AlertTask(val kind: Int, val bridge: JsBridge, val message: String?) : Runnable {
    override fun run() {
        bridge.activity.showDialog(message, null)
    }
}
