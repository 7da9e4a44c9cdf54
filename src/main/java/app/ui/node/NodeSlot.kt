package app.ui.node

import app.common.CanvasWrapper

/** A drawing layer of a node. */
interface NodeSlot {
    fun render(canvas: CanvasWrapper)
}
