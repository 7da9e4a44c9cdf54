// Stands in for ZXing's Reed-Solomon encoder under the name the app's QR writer uses (error bytes
// count first): the served ZXing's encoder writes them after the data.
package common

import galois.GenericGF

class ReedSolomonEncoder(private val field: GenericGF) {
    fun encode(ecBytes: Int, toEncode: IntArray) {
        com.google.zxing.common.reedsolomon.ReedSolomonEncoder(field).encode(toEncode, ecBytes)
    }
}
