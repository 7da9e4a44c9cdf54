// Stands in for Compose's measure scope (Compose UI is not served): a layout of a size with the
// block that places its children.
package layoutnode

import androidx.emoji2.text.p_2

class MeasureContext {
    fun layout(width: Int, height: Int, placementBlock: (Any?) -> Any?): p_2 = LayoutResult(width, height, placementBlock)

    /** A measured layout; its block places the children when the layout is placed. */
    class LayoutResult(val width: Int, val height: Int, val placementBlock: (Any?) -> Any?) : p_2()
}
