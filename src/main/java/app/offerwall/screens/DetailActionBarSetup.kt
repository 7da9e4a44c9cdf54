/*
 * Swaps the detail screen's action bar title for an inflated custom toolbar whose back button
 * finishes the activity. The view is stored in contentView2 before its Toolbar parent's insets and
 * padding are zeroed.
 */
package app.offerwall.screens

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import androidx.appcompat.app.ActionBar

internal class DetailActionBarSetup(
    private val activity: OfwDetailActivity,
) : (ActionBar) -> Unit {
    override fun invoke(actionBar: ActionBar) {
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)

        // A null parent means the layout's root params are ignored; setCustomView below supplies
        // MATCH_PARENT params instead.
        val view = activity.layoutInflater.inflate(R.layout.toolbar_base, null)

        val backButton = view.findViewById<ImageButton>(R.id.btn_back)
        backButton?.setOnClickListener {
            activity.finish()
        }

        // The SDK instance is only read here; its value is unused.
        VelleZoSdk.getInstance()

        activity.contentView2 = view
        actionBar.setCustomView(view, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        (activity.contentView2?.parent as Toolbar).apply {
            setContentInsetsAbsolute(0, 0)
            setPadding(0, 0, 0, 0)
        }
    }
}
