// Stands in for a layout's coordinates (k.i: where another layout's origin lies in these, packed
// x/y) and a child's z-index holder (ZIndexHolder.zIndex), as a0.SwitchedFunction1's branches 9 and
// 18 read them.
package v0

open class k(@JvmField val x: Int = 0, @JvmField val y: Int = 0) {
    fun i(other: k): Long = ((other.x - x).toLong() shl 32) or ((other.y - y).toLong() and 0xffffffffL)
}

class ZIndexHolder(@JvmField val zIndex: Float)
