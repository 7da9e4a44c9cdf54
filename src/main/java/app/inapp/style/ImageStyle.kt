/*
 * Adds an optional border and a real height and width to a copy of the base style's layout fields.
 */
package app.inapp.style

import zn.Border

internal class ImageStyle(
    inAppStyle: InAppStyle,
    val border: Border?,
    val realHeight: Double,
    val realWidth: Double
) : InAppStyle(inAppStyle) {

    override fun toString(): String {
        return "ImageStyle(border=$border, realHeight=$realHeight, " +
                "realWidth=$realWidth) ${super.toString()}"
    }
}
