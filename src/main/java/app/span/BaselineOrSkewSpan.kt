package app.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

// Shifts the baseline by [byOrRatio] times the ascent when [switch] is 0, otherwise adds [byOrRatio] to the text skew.
class BaselineOrSkewSpan(
    val byOrRatio: Float,
    val switch: Int
) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        when(switch) {
            // ascent() is negative, so a positive ratio raises the text; ceil rounds up, so -10.5
            // becomes -10.
            0 -> textPaint.baselineShift += ceil(textPaint.ascent() * byOrRatio).toInt()
            else -> textPaint.textSkewX += byOrRatio
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        when(switch) {
            // Measuring applies the same shift as drawing, so the measured line matches the drawn
            // one.
            0 -> textPaint.baselineShift += ceil(textPaint.ascent() * byOrRatio).toInt()
            else -> textPaint.textSkewX += byOrRatio
        }
    }
}
