package app.offerwall.screens

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.b_2
import co.vellezo.offerwall.ui.activity.OfwListActivity
import j.a_2
import j.c_2

internal class ListActionBarSetup(
    private val activity: OfwListActivity,
) : (c_2) -> Unit {
    override fun invoke(actionBar: c_2) {
        actionBar.p()
        actionBar.o(false)
        actionBar.q()

        // Inflated with no parent, so the layout root's own layout params are not applied.
        val view = activity.layoutInflater.inflate(R.layout.toolbar_base, null)

        val backButton = view.findViewById<ImageButton>(R.id.btn_back)
        backButton?.setOnClickListener {
            activity.finish()
        }

        // The SDK instance is only read here; its value is unused.
        b_2.a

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
