package p1

/**
 * A drawing node: a_4 is its coordinator, whose layout node e holds the density n and the layout
 * direction p.
 */
class f_2(@JvmField val a_4: Coordinator) {

    class Coordinator(@JvmField val e: LayoutNode)

    class LayoutNode(@JvmField val n: g2.Density, @JvmField val p: g2.LayoutDirection)
}
