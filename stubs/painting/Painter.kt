// Stands in for Compose's painter (Compose UI is not served): something that draws itself into a
// draw scope.
package painting

import drawing.LayerDrawScope

fun interface Painter {
    fun drawInto(scope: LayerDrawScope)
}
