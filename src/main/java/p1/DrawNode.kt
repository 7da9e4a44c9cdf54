package p1

/**
 * A drawing node: its coordinator, whose layout node holds the density and the layout direction.
 */
class DrawNode(@JvmField val coordinator: Coordinator) {

    class Coordinator(@JvmField val layoutNode: LayoutNode)

    class LayoutNode(@JvmField val density: g2.Density, @JvmField val layoutDirection: g2.LayoutDirection)
}
