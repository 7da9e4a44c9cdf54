/*
 * Builds the video detail screen's custom action bar from renew_ofw_layout_toolbar. The back and
 * help buttons are wired to OfwVideoClickListener with actions 0 and 1. The help button is set up
 * only if the layout has one. For the Text style it loses its drawables and gets a fixed label.
 * The view is saved to activity.b before its Toolbar parent's insets and padding are zeroed.
 */
package app.offerwall.screens

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import androidx.appcompat.app.ActionBar
import app.config.HelpButtonStyle

internal class VideoDetailActionBarSetup(
    private val activity: OfwVideoDetailActivity,
) : (ActionBar) -> Unit {
    override fun invoke(actionBar: ActionBar) {
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)

        val view = activity.layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null)

        val backButton = view.findViewById<ImageButton>(R.id.btn_back)
        // Action 0 equals the listener's BACK constant, so tapping here finishes the activity.
        backButton?.setOnClickListener(OfwVideoClickListener(activity, 0))

        // The SDK instance is only read here; its value is unused.
        VelleZoSdk.getInstance()

        val helpButton = view.findViewById<Button>(R.id.btn_help)
        if (helpButton != null) {
            helpButton.visibility = View.VISIBLE
            helpButton.setOnClickListener(OfwVideoClickListener(activity, 1))
            // Text style: the help button shows a label instead of icons
            if (VelleZoSdk.browserParams.helpButtonStyle == HelpButtonStyle.Text) {
                // Clears all four compound drawables so only the text remains.
                helpButton.setCompoundDrawables(null, null, null, null)
                helpButton.text = "\uc774\uc6a9\ubb38\uc758"
            }
        }

        activity.b = view
        actionBar.setCustomView(view, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        (activity.b?.parent as Toolbar).apply {
            setContentInsetsAbsolute(0, 0)
            setPadding(0, 0, 0, 0)
        }
    }
}
