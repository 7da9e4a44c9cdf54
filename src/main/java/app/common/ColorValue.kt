package app.common

/** Colours packed in a Long: ARGB in the high 32 bits, as the layer values hold them. */
object ColorValue {
    @JvmStatic
    fun sameColor(a: Long, b: Long): Boolean = a == b

    @JvmStatic
    fun colorString(color: Long): String = "Color(0x" + java.lang.Long.toHexString(color) + ")"
}
