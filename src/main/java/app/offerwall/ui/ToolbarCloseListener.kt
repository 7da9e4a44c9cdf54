/*
 * A click listener that finishes the given HostActivity. Type 0, type 1 and any other value all
 * lead to the same finish call.
 */
package app.offerwall.ui

import android.view.View
import app.compat.HostActivity

class ToolbarCloseListener(
    private val parentActivity: HostActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> parentActivity.finish()
            1 -> parentActivity.finish()
            else -> parentActivity.finish()
        }
    }
}
