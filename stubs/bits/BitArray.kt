// Stands in for ZXing's growable bit array under the name the app's QR writer uses; the bits are
// kept in the served ZXing's BitArray, which grows by itself.
package bits

class BitArray {
    @JvmField
    val bits = com.google.zxing.common.BitArray()

    val size: Int get() = bits.size

    fun sizeInBytes(): Int = bits.sizeInBytes

    fun get(i: Int): Boolean = bits.get(i)

    fun appendBit(bit: Boolean) = bits.appendBit(bit)

    fun appendBits(value: Int, numBits: Int) = bits.appendBits(value, numBits)

    /** The served array grows as bits are appended, so there is nothing to reserve. */
    fun ensureCapacity(size: Int) {}
}
