package core.model

/** A width and a height, in pixels. */
class Dimensions(var width: Int, var height: Int) {
    override fun toString(): String = "Dimensions(width=$width, height=$height)"
}
