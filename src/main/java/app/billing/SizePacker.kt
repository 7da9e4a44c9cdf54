package app.billing

/**
 * Packs a width and a height into one long, as two floats' bits (width in the high half), the form
 * z0.SizeUnpacker reads.
 */
object SizePacker {
    @JvmStatic
    fun pack(width: Float, height: Float): Long =
        (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL)
}
