package styling

/** The space inside a view around its content, in percent of its container: left, right, top, bottom. */
class Padding(val left: Double, val right: Double, val top: Double, val bottom: Double) {
    override fun toString(): String = "Padding(left=$left, right=$right, top=$top, bottom=$bottom)"
}
