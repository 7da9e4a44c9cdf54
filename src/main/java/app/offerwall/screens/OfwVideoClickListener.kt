package app.offerwall.screens

import android.view.View
import co.vellezo.offerwall.b_2
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import app.offerwall.routing.g_2

/**
 * One instance per button; action selects the behaviour.
 */
internal class OfwVideoClickListener(
    private val activity: OfwVideoDetailActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only BACK (0) finishes the activity; every other value takes the routing branch.
        when (action) {
            BACK -> activity.finish()
            else -> {
                OfwVideoDetailActivity.d
                if (g_2.c() != null) {
                    b_2.n()
                } else {
                    b_2.a
                }
            }
        }
    }

    private companion object {
        const val BACK: Int = 0
    }
}
