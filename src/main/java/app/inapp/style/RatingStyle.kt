/*
 * Star-rating style: optional border, required color, star count, half-step flag and real height,
 * layered over a copy of the base style's layout fields.
 */
package app.inapp.style

import zn.Border
import styling.Color

internal class RatingStyle(
    inAppStyle: InAppStyle,
    val border: Border?,
    val color: Color,
    val numberOfStars: Int,
    val isHalfStepAllowed: Boolean,
    val realHeight: Double
) : InAppStyle(inAppStyle) {

    override fun toString(): String {
        return "RatingStyle(border=$border, color=$color, " +
                "numberOfStars=$numberOfStars, isHalfStepAllowed=$isHalfStepAllowed, " +
                "realHeight=$realHeight) ${super.toString()}"
    }
}
