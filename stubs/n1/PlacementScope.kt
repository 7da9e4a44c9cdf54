// Stands in for Compose's placement scope (PlacementScope: placeAt places at a packed x/y position,
// place at x, y and a z-index) and a placeable (Placeable), as a0.SwitchedFunction1's branches 1, 2 and 18 place children.
package n1

abstract class PlacementScope {
    companion object {
        @JvmStatic
        fun placeAt(scope: PlacementScope, placeable: Placeable, position: Long) {
            placeable.x = (position shr 32).toInt()
            placeable.y = position.toInt()
        }

        @JvmStatic
        fun place(placeable: Placeable, x: Int, y: Int, zIndex: Float) {
            placeable.x = x
            placeable.y = y
            placeable.zIndex = zIndex
        }
    }
}

open class Placeable {
    var x = 0
    var y = 0
    var zIndex = 0f
}
