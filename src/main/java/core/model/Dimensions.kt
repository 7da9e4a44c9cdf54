package core.model

/** A width and a height, in pixels. */
class Dimensions(val width: Int, val height: Int) {
    override fun toString(): String = "Dimensions(width=$width, height=$height)"
}
