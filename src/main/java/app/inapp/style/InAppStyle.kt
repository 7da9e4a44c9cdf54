/*
 * Base layout style: size, margin, padding, display flag, focusability and alignment, which most
 * other style classes in this package copy through the secondary constructor.
 */
package app.inapp.style

import enums.Alignment
import styling.Margin
import styling.Padding

internal open class InAppStyle(
    // layout information
    val height: Double,
    val width: Double,
    val margin: Margin,
    val padding: Padding,
    val display: Boolean,
    val isFocusable: Boolean,
    val viewAlignment: Alignment

) {

    /**
     * Subclasses pass an existing InAppStyle here to copy all seven layout fields; margin and
     * padding are reused as the same references.
     */
    constructor(inAppStyle: InAppStyle) : this(
        inAppStyle.height, inAppStyle.width, inAppStyle.margin, inAppStyle.padding,
        inAppStyle.display, inAppStyle.isFocusable, inAppStyle.viewAlignment
    )

    override fun toString(): String {
        return "InAppStyle(height=$height, width=$width, margin=$margin, " +
                "padding=$padding, display=$display, isFocusable=$isFocusable, " +
                "viewAlignment=$viewAlignment)"
    }
}
