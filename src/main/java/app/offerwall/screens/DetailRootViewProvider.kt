/*
 * Supplies the detail activity's root view, looked up by the ao_detail_root id on each call.
 */
package app.offerwall.screens

import android.view.View
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.activity.OfwDetailActivity

internal class DetailRootViewProvider(
    private val activity: OfwDetailActivity,
) : (() -> View) {
    override fun invoke(): View {
        return activity.findViewById(R.id.ao_detail_root)
    }
}
