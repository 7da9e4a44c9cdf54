/*
 * Pairs a required background and border for a rating icon, with value equality over both fields.
 */
package app.inapp.style

import styling.Background
import zn.Border

internal class RatingIconStyle(val background: Background, val border: Border) {
    /**
     * Equal only when both background and border compare equal under their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingIconStyle) return false

        if (background != other.background) return false
        if (border != other.border) return false

        return true
    }

    /**
     * Mixes the two hashes with multiplier 31, so equal instances always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + border.hashCode()
        return result
    }

    override fun toString(): String {
        return "RatingIconStyle{background:$background,border:$border}"
    }
}
