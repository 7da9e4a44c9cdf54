package barcode

import java.util.EnumMap
import matrix.BitGrid

/** Encodes text as a barcode of the given format. */
interface BarcodeWriter {
    fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid
}
