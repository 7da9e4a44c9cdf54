/*
 * Returns the video detail activity's root view by looking up ao_video_detail_root each time it is
 * invoked.
 */
package app.offerwall.screens

import android.view.View
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity

internal class VideoDetailRootViewProvider(
    private val activity: OfwVideoDetailActivity,
) : (() -> View) {
    override fun invoke(): View {
        return activity.findViewById(R.id.ao_video_detail_root)
    }
}
