package app.ui.node

import app.common.CanvasWrapper

/** A node with slots for its drawing layers; a canvas is attached when no layer takes it. */
interface NodeContainer {
    val slots: Array<Any?>

    fun attach(canvas: CanvasWrapper)
}
