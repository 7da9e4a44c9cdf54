// Stands in for Compose node types that a0.SwitchedFunction1's branches 9, 10 and 22 use: the owner of a
// layout tree (Owner), a layout context taking a position (LayoutContext.updatePosition) and a draw scope
// (ContentDrawScope: drawContent draws the content).
package p1

interface Owner

open class LayoutContext {
    var position: Any? = null

    fun updatePosition(value: Any?) {
        position = value
    }
}

open class ContentDrawScope {
    val drawn = ArrayList<Any?>()

    fun drawContent() {
        drawn.add("content")
    }
}
