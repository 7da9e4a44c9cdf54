/*
 * Forwards drawable callbacks to DrawablePainter state and the main handler, so animations can
 * repaint, resize and schedule their frames.
 */
package app.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import geometry.SizeUtils

class DrawableCallback(val painter: DrawablePainter) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        // Bumping the counter that onDraw reads makes Compose redraw the painter.
        painter.invalidateCount.value++
        painter.sizeState.value = painter.drawable.run {
            // A negative intrinsic size, as a drawable without one reports, becomes
            // Size.Unspecified.
            if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
                SizeUtils.packSize(intrinsicWidth, intrinsicHeight)
            } else {
                Size.Unspecified
            }
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, l: Long) {
        DrawableLocals.mainHandler.value.postAtTime(what, l)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        DrawableLocals.mainHandler.value.removeCallbacks(what)
    }
}
