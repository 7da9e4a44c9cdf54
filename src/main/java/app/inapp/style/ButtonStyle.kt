/*
 * Describes a button as a text style with one extra field, a minimum height; the remaining
 * arguments are handed straight to TextStyle.
 */
package app.inapp.style

import enums.Alignment
import enums.Visibility
import styling.Background
import zn.Border
import styling.Font

/**
 * Visibility is always VISIBLE and maxLines is always -1, because neither is a constructor
 * parameter here.
 */
internal class ButtonStyle(
    inAppStyle: InAppStyle,
    font: Font,
    background: Background?,
    border: Border?,
    val minHeight: Int,
    focusedStateStyle: FocusedStateTextStyle?,
    textAlignment: Alignment
) : TextStyle(
    inAppStyle, font, background,
    border, Visibility.VISIBLE, -1, focusedStateStyle, textAlignment
) {

    override fun toString(): String {
        return "ButtonStyle(minHeight=$minHeight) ${super.toString()}"
    }
}
