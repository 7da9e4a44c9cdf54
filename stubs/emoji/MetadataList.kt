// Stands in for emoji2's flatbuffer metadata (androidx.emoji2, not served): a table at a position of
// a byte buffer, whose fields are found through its vtable (0 when the field is absent).
package emoji

import java.nio.ByteBuffer
import java.nio.ByteOrder

open class MetadataList(buffer: ByteBuffer, @JvmField val position: Int) {
    @JvmField
    val buffer: ByteBuffer = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)

    /** The offset of the field at [vtableOffset] from the table's position, or 0. */
    fun fieldOffset(vtableOffset: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (vtableOffset < buffer.getShort(vtable)) buffer.getShort(vtable + vtableOffset).toInt() else 0
    }

    /** The table at [index] of the vector of tables in the field at [vtableOffset]. */
    fun vectorTable(vtableOffset: Int, index: Int): MetadataList {
        val offset = fieldOffset(vtableOffset) + position
        val vector = offset + buffer.getInt(offset) + 4
        val element = vector + index * 4
        return MetadataList(buffer, element + buffer.getInt(element))
    }

    /** The int at [index] of the int vector in the field at [vtableOffset]. */
    fun vectorInt(vtableOffset: Int, index: Int): Int {
        val offset = fieldOffset(vtableOffset) + position
        val vector = offset + buffer.getInt(offset) + 4
        return buffer.getInt(vector + index * 4)
    }
}
