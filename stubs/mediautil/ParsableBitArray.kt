// Stands in for ExoPlayer's bit reader over a byte array (ExoPlayer is not served): bits read
// most significant first from a bit position.
package mediautil

class ParsableBitArray(@JvmField val data: ByteArray, private val limit: Int) {
    private var bitPosition = 0

    fun setPosition(position: Int) {
        require(position in 0..limit * 8)
        bitPosition = position
    }

    fun skipBits(count: Int) {
        setPosition(bitPosition + count)
    }

    fun readBits(count: Int): Int {
        var value = 0
        for (i in 0 until count) {
            val byte = data[bitPosition / 8].toInt()
            value = (value shl 1) or ((byte shr (7 - bitPosition % 8)) and 1)
            bitPosition++
        }
        return value
    }
}
