// Stands in for ExoPlayer's ParsableByteArray (obfuscated package mediautil; ExoPlayer is not
// served): bytes read big-endian from a position that each read moves on.
package mediautil

class ParsableBytes(@JvmField var data: ByteArray = ByteArray(0), private var limit: Int = data.size) {
    private var position = 0

    fun bytesLeft(): Int = limit - position

    fun setPosition(position: Int) {
        require(position in 0..limit) { "position $position, limit $limit" }
        this.position = position
    }

    fun skipBytes(count: Int) {
        setPosition(position + count)
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xff

    fun readInt(): Int =
        (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    /** Reads [length] bytes into [buffer] from [offset] on. */
    fun readBytes(offset: Int, length: Int, buffer: ByteArray) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
