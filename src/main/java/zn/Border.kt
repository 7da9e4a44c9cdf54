package zn

/** A view's border: its colour (ARGB), corner radius and width, in dp. */
class Border(val color: Int, val radius: Double, val width: Double) {
    override fun toString(): String = "Border(color=$color, radius=$radius, width=$width)"
}
