// Stands in for an image library's size helper (renamed; Coil is not served).
package util

object SizeUtils {
    /** A side in pixels; an undefined side (0 or less) is as large as scale fill (1) or fit (2) allows. */
    @JvmStatic
    fun toPx(side: Int, scale: Int): Int = if (side > 0) side else if (scale == 1) Int.MIN_VALUE else Int.MAX_VALUE
}
