/*
 * Implements c1.d_2 by owning one c1.b_2 scope and forwarding nearly every call to it. drawNode
 * takes the canvas through canvasDrawScope.b.z() and hands it down the wrapper chain. drawRect and
 * drawRoundRect draw directly on the canvas held at canvasDrawScope.a.c. layoutNodeWrapper must be
 * set before drawNode runs.
 */
package app.ui.node

/**
 * Draw scope that forwards its drawing calls to a [c1.b_2] canvas draw scope. [drawNode] passes the
 * canvas on to the next draw wrapper, or to the layout node wrapper when there is none.
 */
class CanvasNodeDrawScope : c1.d_2 {
    private val canvasDrawScope = c1.b_2()
    var layoutNodeWrapper: DrawNodeWrapper? = null

    /**
     * Draws the canvas of the draw context through the next draw wrapper, or through the layout
     * node wrapper when there is none.
     */
    fun drawNode() {
        val canvas: a1.q_2 = canvasDrawScope.b.z()
        // If layoutNodeWrapper is unset, !! throws here.
        val root: NodeWrapper = layoutNodeWrapper!!
        // The child must be a DrawNodeWrapper or null; any other wrapper type makes this cast
        // throw.
        val head = root.child as DrawNodeWrapper?
        if (head != null) {
            head.draw(canvas)
        } else {
            root.layoutNode.drawNode(canvas)
        }
    }

    override fun A(offset: Long): Long = canvasDrawScope.A(offset)

    override fun C(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        style: c1.g_2
    ) {
        canvasDrawScope.C(color, startAngle, sweepAngle, topLeft, size, style)
    }

    override fun c(): Long = canvasDrawScope.c()

    override fun e(image: a1.d_2, topLeft: Long, style: c1.c_2) {
        canvasDrawScope.e(image, topLeft, style)
    }

    override fun getDensity(): Float = canvasDrawScope.getDensity()

    /**
     * The layout direction is read from field a.b of the scope rather than through a method.
     */
    override fun getLayoutDirection(): g2.LayoutDirection = canvasDrawScope.a.b

    override fun j(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: c1.c_2,
        colorFilter: a1.u_2?,
        blendMode: Int
    ) {
        canvasDrawScope.j(
            color,
            topLeft,
            size,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun k(sp: Float): Int = canvasDrawScope.k(sp)

    override fun l(value: Long): Float = canvasDrawScope.l(value)

    override fun n(
        image: a1.d_2,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: a1.u_2?,
        blendMode: Int
    ) {
        canvasDrawScope.n(image, srcOffset, srcSize, dstOffset, dstSize, alpha, colorFilter, blendMode)
    }

    override fun s(): Float = canvasDrawScope.s()

    override fun t(
        path: a1.b0_2,
        brush: a1.o_2,
        alpha: Float,
        style: c1.c_2
    ) {
        canvasDrawScope.t(path, brush, alpha, style)
    }

    override fun u(value: Float): Float {
        // Multiplies value by density, so with density 2.0 a value of 8 gives 16.
        return canvasDrawScope.getDensity() * value
    }

    /**
     * Returns field b itself, the same object drawNode gets its canvas from.
     */
    override fun v(): h5.q_2 = canvasDrawScope.b

    override fun x(): Long = canvasDrawScope.x()

    override fun z(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: c1.c_2
    ) {
        canvasDrawScope.z(color, topLeft, size, cornerRadius, style)
    }

    fun drawRect(
        brush: a1.o_2,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: c1.c_2
    ) {
        // The canvas here comes from a.c, while drawNode takes it through b.z(); both are held by
        // canvasDrawScope.
        val canvas: a1.q_2 = canvasDrawScope.a.c
        // Each right or bottom edge is its left or top value from topLeft plus a value taken from
        // size by z0.f_2.
        canvas.d(
            z0.c_2.b(topLeft),
            z0.c_2.c(topLeft),
            z0.c_2.b(topLeft) + z0.f_2.d(size),
            z0.c_2.c(topLeft) + z0.f_2.b(size),
            canvasDrawScope.b(brush, style, alpha, null, 1)
        )
    }

    fun drawRoundRect(
        brush: a1.o_2,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: c1.c_2
    ) {
        val canvas: a1.q_2 = canvasDrawScope.a.c
        canvas.b(
            z0.c_2.b(topLeft),
            z0.c_2.c(topLeft),
            z0.c_2.b(topLeft) + z0.f_2.d(size),
            z0.c_2.c(topLeft) + z0.f_2.b(size),
            z0.a_2.b(cornerRadius),
            z0.a_2.c(cornerRadius),
            canvasDrawScope.b(brush, style, alpha, null, 1)
        )
    }
}
