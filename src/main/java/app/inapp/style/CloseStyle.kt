/*
 * Adds a close-button position to a copy of the given base style's layout fields.
 */
package app.inapp.style

import enums.ClosePosition

internal class CloseStyle(
    inAppStyle: InAppStyle,
    val position: ClosePosition
) : InAppStyle(inAppStyle) {

    override fun toString(): String {
        return "CloseStyle(position=$position), ${super.toString()}"
    }
}
