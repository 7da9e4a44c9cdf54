package inapp

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.inapp2.InAppLockHolder

/**
 * Adds a campaign's view (or a nudge's) to the activity's content on the main thread; the campaign
 * is then the visible one. With the keyboard up the view takes no focus from it.
 */
class BrandListHolder(
    private val owner: Any?,
    private val campaign: Any?,
    private val isKeyboardPresent: Boolean,
    private val activity: Activity,
    private val view: View
) : Runnable {
    override fun run() {
        val root = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        if (view.parent == null) {
            root.addView(view)
        }
        if (!isKeyboardPresent) {
            view.requestFocus()
        }
        InAppLockHolder.isInAppVisible = true
    }
}
