// Stands in for Compose's measured child (Compose UI is not served): its size, and where it was
// placed with which layer block.
package layout

class Placeable(val width: Int, val height: Int) {
    var x = 0
        private set
    var y = 0
        private set
    var layerBlock: ((Any?) -> Any?)? = null
        private set

    fun placeWithLayer(x: Int, y: Int, layerBlock: ((Any?) -> Any?)?) {
        this.x = x
        this.y = y
        this.layerBlock = layerBlock
    }
}
