/*
 * Smooth scroller whose speed is 10 / densityDpi milliseconds per pixel for every kind. For
 * example, at 400 dpi that is 0.025 ms per pixel, so 1000 pixels take 25 ms.
 */
package app.dispatch2

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class PixelSpeedSmoothScroller(context: Context?, val kind: Int) : LinearSmoothScroller(context) {

    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return when (kind) {
            0 -> run { 10f / displayMetrics.densityDpi }
            else -> run { 10f / displayMetrics.densityDpi }
        }
    }
}
