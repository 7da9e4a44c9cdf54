package app.offerwall.screens

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.b_2
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import j.a_2
import j.c_2
import app.offerwall.routing.i_2

internal class VideoDetailActionBarSetup(
    private val activity: OfwVideoDetailActivity,
) : (c_2) -> Unit {
    override fun invoke(actionBar: c_2) {
        actionBar.p()
        actionBar.o(false)
        actionBar.q()

        val view = activity.layoutInflater.inflate(R.layout.renew_ofw_layout_toolbar, null)

        val backButton = view.findViewById<ImageButton>(R.id.btn_back)
        // Action 0 is BACK in OfwVideoClickListener, so this button finishes the activity.
        backButton?.setOnClickListener(OfwVideoClickListener(activity, 0))

        // The SDK instance is only read here; its value is unused.
        b_2.a

        val helpButton = view.findViewById<Button>(R.id.btn_help)
        // The layout may lack the help button; setup then continues without it.
        if (helpButton != null) {
            helpButton.visibility = View.VISIBLE
            // Any action other than 0 takes the listener's non-back branch.
            helpButton.setOnClickListener(OfwVideoClickListener(activity, 1))
            // Text style: the help button shows a label instead of icons
            if (b_2.h.a == i_2.Text) {
                // Drawables are cleared so only the label shows.
                helpButton.setCompoundDrawables(null, null, null, null)
                helpButton.text = "\uc774\uc6a9\ubb38\uc758"
            }
        }

        activity.b = view
        // The cast below needs activity.b to have a Toolbar parent by now; a null or other parent
        // throws.
        actionBar.m(view, a_2())
        (activity.b?.parent as Toolbar).apply {
            d()
            t.h = false
            t.e = 0
            t.a = 0
            t.f = 0
            t.b = 0
            setPadding(0, 0, 0, 0)
        }
    }
}
