package matrix

/** A grid of dark (true) and light cells, such as a barcode's bars. */
class BitGrid(val width: Int, val height: Int) {
    private val cells = BooleanArray(width * height)

    operator fun get(x: Int, y: Int): Boolean = cells[y * width + x]

    operator fun set(x: Int, y: Int, value: Boolean) {
        cells[y * width + x] = value
    }
}
