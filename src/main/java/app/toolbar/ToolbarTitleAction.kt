/*
 * Fills an action bar with the offerwall's own toolbar. The default title and up arrow are turned
 * off, the layout set in VelleZoSdk.browserParams is inflated, and its back button and title label
 * are wired.
 */
package app.toolbar

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.R
import co.vellezo.offerwall.VelleZoSdk

/**
 * The in-app browser's toolbar: the offerwall's toolbar layout showing [title], whose back button
 * closes the screen.
 */
class ToolbarTitleAction(private val activity: AppCompatActivity, private val title: String) : (ActionBar) -> Unit {
    override fun invoke(actionBar: ActionBar) {
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        val view = activity.layoutInflater.inflate(VelleZoSdk.browserParams.toolbarLayoutId, null)
        // Each lookup is null-safe, so a layout lacking btn_back or lbl_title is still shown, only
        // without that part.
        view.findViewById<View>(R.id.btn_back)?.setOnClickListener { activity.finish() }
        view.findViewById<TextView>(R.id.lbl_title)?.text = title
        actionBar.setCustomView(view, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
    }
}
