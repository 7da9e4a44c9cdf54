package dc

import android.app.Activity
import android.view.View

/**
 * A screen's toolbar button ([kind] 7: back), which closes the screen.
 */
class ClickCallback(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
