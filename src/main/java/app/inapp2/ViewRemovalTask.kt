package app.inapp2

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Takes a campaign's view off the screen on the main thread; no campaign is then visible. */
class ViewRemovalTask(
    private val config: Any?,
    private val owner: Any?,
    private val context: Context,
    private val view: View
) : Runnable {
    override fun run() {
        (view.parent as? ViewGroup)?.removeView(view)
        InAppLockHolder.isInAppVisible = false
    }
}
