// Stands in for Compose's draw scope (Compose UI is not served): the canvas and size being drawn on.
package drawing

import android.graphics.Canvas

class LayerDrawScope(val canvas: Canvas, val width: Float, val height: Float)
