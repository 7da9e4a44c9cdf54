/*
 * Keeps a wrapped Drawable in step with Compose. Remember events attach or detach the callback and
 * start or stop animation, while alpha, color filter and layout direction are set directly on the
 * drawable. Redraws follow invalidateCount, which the callback increments and onDraw reads, and
 * intrinsicSize follows sizeState.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import geometry.SizeUtils
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable]. While remembered, a [Drawable.Callback] is attached
 * to the [Drawable] so that animated drawables can invalidate and schedule their frames.
 */
class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {

    val invalidateCount = mutableStateOf(0)
    val sizeState = mutableStateOf(drawable.run {
        if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            SizeUtils.packSize(intrinsicWidth, intrinsicHeight)
        } else {
            Size.Unspecified
        }
    })
    /**
     * Exposed as a Lazy, so the callback is only built when onRemembered first reads it.
     */
    val callbackLazy = lazy { DrawableCallback(this) }

    private val callback: Drawable.Callback by callbackLazy

    init {
        // Bounds start at the intrinsic size, and onDraw later resets them to the draw size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Update the drawable's bounds to match the intrinsic size
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun onAbandoned() = onForgotten()

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // Clearing the callback drops the drawable's reference to this painter once animation has
        // stopped.
        drawable.callback = null
    }

    override fun onRemembered() {
        // The callback is attached before setVisible(true, true), because that restart may already
        // invalidate or schedule frames through it.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // For example, 0.5 gives 127.5, which rounds to 128, and coerceIn clamps the result to
        // 0..255. Returning true means the alpha is applied here.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection) {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        // Read this state so that if it changes, this Painter reruns
        invalidateCount.value

        // Bounds follow the rounded draw size; for example, 100.6 by 50.4 becomes 101 by 50.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        try {
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            // restore runs in finally, so a draw that throws still leaves the canvas as it was
            // saved.
            canvas.restore()
        }
    }

    override val intrinsicSize: Size
        get() = sizeState.value

}
