package styling

/** A colour by its red, green, blue (0-255) and alpha (0-1) parts. */
class Color(val red: Int, val green: Int, val blue: Int, val alpha: Float) {
    override fun toString(): String = "Color(red=$red, green=$green, blue=$blue, alpha=$alpha)"
}
