// Stands in for Compose's vector image (Compose UI is not served): a root group of paths drawn in
// order.
package vectors

import drawing.LayerDrawScope
import painting.Painter

class VectorImage(val root: Group) {
    class Group(private val children: List<Painter>) {
        fun draw(scope: LayerDrawScope) {
            for (child in children) child.drawInto(scope)
        }
    }
}
