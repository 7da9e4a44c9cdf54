// Stands in for Compose's default animation specs (Compose animation is not served).
package animation

object AnimationDefaults {
    /** The spring a size change runs with when nothing else is given: stiffness and visibility threshold. */
    @JvmField val sizeSpring: Any = Spring(stiffness = 400f, visibilityThreshold = 1)

    class Spring(val stiffness: Float, val visibilityThreshold: Int)
}
