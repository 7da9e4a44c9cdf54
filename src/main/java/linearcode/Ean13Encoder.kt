/*
 * Checks the format, the digits and the check digit first, then paints the barcode left to right
 * into a one-row grid through a single shared module cursor.
 */
package linearcode

import barcode.BarcodeWriter
import java.util.EnumMap
import matrix.BitGrid

/**
 * EAN-13 (format 8): 13 digits, the last one the check digit, drawn as 95 modules (guards, six
 * left digits in the parity pattern the first digit picks, six right digits) on a grid of height 1.
 */
class Ean13Encoder(val kind: Int) : BarcodeWriter {
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        require(format == 8) { "Can only encode EAN_13, but got $format" }
        val digits = contents ?: ""
        require(digits.length == 13 && digits.all { it in '0'..'9' }) { "Requested contents should be 13 digits long" }
        val d = digits.map { it - '0' }
        // Digits at even positions weigh 1 and odd ones 3: for 400638133393 the sum is 20 + 23·3 =
        // 89, so the check digit must be (10 − 9) % 10 = 1.
        val sum = (0 until 12).sumOf { if (it % 2 == 0) d[it] else d[it] * 3 }
        require((10 - sum % 10) % 10 == d[12]) { "Contents do not pass checksum" }
        val grid = BitGrid(95, 1)
        var x = 0
        // Each '1' sets the module at x and x moves on one per character, so the pieces must be
        // put in barcode order: 3 + 42 + 5 + 42 + 3 = 95 modules.
        fun put(pattern: String) {
            for (c in pattern) {
                grid[x++, 0] = c == '1'
            }
        }
        put("101")
        val parity = PARITY[d[0]]
        for (i in 1..6) {
            put(if (parity[i - 1] == 'G') G[d[i]] else L[d[i]])
        }
        put("01010")
        for (i in 7..12) {
            put(R[d[i]])
        }
        put("101")
        return grid
    }

    companion object {
        private val L = arrayOf("0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011")
        /**
         * R inverts every bit of L, and G is R read backwards; only L is written out.
         */
        private val R = L.map { p -> p.map { if (it == '0') '1' else '0' }.joinToString("") }
        private val G = R.map { it.reversed() }
        private val PARITY = arrayOf("LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL")
    }
}
