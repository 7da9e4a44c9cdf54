// Stands in for EmojiCompat's font metadata reader (renamed; androidx is not served): the emoji
// table of the font file, kept as its bytes.
package metadata

import java.nio.ByteBuffer

object MetadataReader {
    @JvmStatic
    fun read(buffer: ByteBuffer): ByteBuffer = buffer.duplicate()
}
