/*
 * Holds a container's look on top of copied base layout fields: optional border, background,
 * enter/exit animation and display size, plus the alignment of its content.
 */
package app.inapp.style

import enums.Alignment
import enums.DisplaySize
import styling.Background
import zn.Border
import styling.EnterExitAnimation

/**
 * Only contentAlignment is required; the other four style fields may be null.
 */
internal class ContainerStyle(
    inAppStyle: InAppStyle,
    val border: Border?,
    val background: Background?,
    val animation: EnterExitAnimation?,
    val displaySize: DisplaySize?,
    val contentAlignment: Alignment
) : InAppStyle(inAppStyle) {

    override fun toString(): String {
        return "ContainerStyle(border=$border, background=$background, " +
                "animation=$animation, displaySize=" +
                "$displaySize, contentAlignment=$contentAlignment) ${super.toString()}"
    }
}
