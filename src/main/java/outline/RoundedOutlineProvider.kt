package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a view as a rectangle with corners rounded by [radius] pixels, for clipping pagers and
 * images to rounded corners.
 */
class RoundedOutlineProvider @JvmOverloads constructor(private val radius: Float, private val kind: Int = 0) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
