package app.common

import android.graphics.Canvas

/** The canvas a node draws on. */
class CanvasWrapper(val canvas: Canvas)
