/*
 * Applies a letter spacing given in pixels by dividing it by text size times horizontal scale,
 * e.g. 2 at size 20 and scale 1 gives 0.1.
 */
package app.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        apply(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }

    private fun apply(paint: TextPaint) {
        val denominator = paint.textScaleX * paint.textSize
        // A zero size or scale would divide by zero, so the paint keeps its spacing.
        if (denominator != 0.0f) {
            paint.letterSpacing = letterSpacing / denominator
        }
    }
}
