// Stands in for Compose's placement scope (s_2: g places at a packed x/y position, a at x, y and
// a z-index) and a placeable (t_2), as a0.SwitchedFunction1's branches 1, 2 and 18 place children.
package n1

abstract class s_2 {
    companion object {
        @JvmStatic
        fun g(scope: s_2, placeable: t_2, position: Long) {
            placeable.x = (position shr 32).toInt()
            placeable.y = position.toInt()
        }

        @JvmStatic
        fun a(placeable: t_2, x: Int, y: Int, zIndex: Float) {
            placeable.x = x
            placeable.y = y
            placeable.zIndex = zIndex
        }
    }
}

open class t_2 {
    var x = 0
    var y = 0
    var zIndex = 0f
}
