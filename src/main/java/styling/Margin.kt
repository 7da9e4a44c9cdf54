package styling

/** The space around a view, in percent of its container: left, right, top, bottom. */
class Margin(val left: Double, val right: Double, val top: Double, val bottom: Double) {
    override fun toString(): String = "Margin(left=$left, right=$right, top=$top, bottom=$bottom)"
}
