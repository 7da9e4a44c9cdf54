/*
 * Sets how fast the ad list's smooth scrolls move, based on the screen's pixel density.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class OfwSmoothScroller(val speedMS: Float, recyclerView: RecyclerView, context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel equal speedMS spread over the pixels in one inch. At 420 dpi, 10f
        // gives about 0.024 ms per pixel, so 1000 pixels take about 24 ms; a lower speedMS scrolls
        // faster.
        return speedMS / displayMetrics.densityDpi
    }
}
