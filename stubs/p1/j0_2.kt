// Stands in for Compose node types that a0.SwitchedFunction1's branches 9, 10 and 22 use: the owner of a
// layout tree (j0_2), a layout context taking a position (t_2.C) and a draw scope (v_2: a draws
// the content).
package p1

interface j0_2

open class t_2 {
    var position: Any? = null

    fun C(value: Any?) {
        position = value
    }
}

open class v_2 {
    val drawn = ArrayList<Any?>()

    fun a() {
        drawn.add("content")
    }
}
