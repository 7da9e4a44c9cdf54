// Stands in for a Compose transition (r0_2: its child transitions i and animations h), a
// transition listener (l0_2) and an animation (n0_2), as a0.SwitchedFunction1's branches 19 to 21 record them.
package w

class r0_2 {
    @JvmField val i: MutableList<r0_2> = ArrayList()
    @JvmField val h: MutableList<n0_2> = ArrayList()
}

open class l0_2

open class n0_2
