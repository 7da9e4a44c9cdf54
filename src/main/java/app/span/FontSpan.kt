/*
 * Sets either font feature settings or a typeface on the paint. It does the same for drawing and
 * for measuring, so text is measured with the font it is drawn in.
 */
package app.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

// Applies font feature settings when [switch] is 0, otherwise a typeface.
class FontSpan private constructor(
    val switch: Int,
    val fontSetting: Any
) : MetricAffectingSpan() {
    /**
     * Only the two public constructors can build the span. Each stores switch 0 with a String or 1
     * with a Typeface, so the cast in each branch below matches the stored value.
     */
    constructor(fontFeatureSettings: String) : this(0, fontFeatureSettings)

    constructor(typeface: Typeface) : this(1, typeface)

    override fun updateDrawState(textPaint: TextPaint) {
        when(switch) {
            0 -> textPaint.fontFeatureSettings = fontSetting as String
            else -> textPaint.typeface = fontSetting as Typeface
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        when(switch) {
            0 -> textPaint.fontFeatureSettings = fontSetting as String
            else -> textPaint.typeface = fontSetting as Typeface
        }
    }
}
