package matrix

/** A grid of dark (true) and light cells, such as a barcode's bars. */
class BitGrid(val width: Int, val height: Int) {
    private val cells = BooleanArray(width * height)

    operator fun get(x: Int, y: Int): Boolean = cells[y * width + x]

    operator fun set(x: Int, y: Int, value: Boolean) {
        cells[y * width + x] = value
    }

    /** Sets the cells of the [w] by [h] rectangle whose top left is ([left], [top]) dark. */
    fun setRegion(left: Int, top: Int, w: Int, h: Int) {
        for (y in top until top + h) {
            for (x in left until left + w) {
                this[x, y] = true
            }
        }
    }
}
