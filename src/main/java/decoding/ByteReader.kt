package decoding

/** Reads an image's header bytes from a stream. */
interface ByteReader {
    fun readUInt16(): Int

    fun readUInt8(): Short

    fun read(length: Int, buffer: ByteArray): Int

    fun skip(total: Long): Long
}
