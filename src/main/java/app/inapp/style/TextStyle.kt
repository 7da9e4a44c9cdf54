/*
 * Open text style, extended by ButtonStyle, adding font, optional background, border and
 * focused-state style, visibility, maximum lines and text alignment over copied base layout
 * fields.
 */
package app.inapp.style

import enums.Alignment
import enums.Visibility
import styling.Background
import zn.Border
import styling.Font

internal open class TextStyle(
    inAppStyle: InAppStyle,
    val font: Font,
    val background: Background?,
    val border: Border?,
    val visibility: Visibility,
    val maxLines: Int,
    val focusedStateStyle: FocusedStateTextStyle?,
    val textAlignment: Alignment
) : InAppStyle(inAppStyle) {

    /**
     * Prints this class's fields first, then the InAppStyle part.
     */
    override fun toString(): String {
        return "TextStyle(font=$font, background=$background, border=$border, " +
                "visibility=$visibility, maxLines=$maxLines, focusedStateStyle=" +
                "$focusedStateStyle, textAlignment=$textAlignment)" +
                " ${super.toString()}"
    }
}
