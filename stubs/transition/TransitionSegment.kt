// Stands in for a Compose transition's segment (Compose animation is not served): the state it goes
// from and the state it goes to.
package transition

class TransitionSegment(val initialState: Any?, val targetState: Any?) {
    fun isTransitioning(from: Any?, to: Any?): Boolean = initialState == from && targetState == to
}
