/*
 * Pairs a font with a q_2 value built from the given q_2's c, d and b, passed in that order to the
 * q_2 constructor.
 */
package app.inapp.style

import com.bumptech.glide.manager.q_2
import styling.Font

internal class FocusedStateTextStyle(
    val font: Font,
    baseFocusedStateStyle: q_2
) : q_2(
    baseFocusedStateStyle.c,
    baseFocusedStateStyle.d, baseFocusedStateStyle.b
) {

    override fun toString(): String {
        return "FocusedStateTextStyle(font=$font) ${super.toString()}"
    }
}
