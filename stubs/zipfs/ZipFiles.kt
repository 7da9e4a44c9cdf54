// Stands in for okio's zip reading helpers (internal to okio): a central directory entry read from
// the archive, and the entries indexed by path with their parent directories.
package zipfs

import filesystem.BufferedInput
import filesystem.FsPath
import java.io.IOException
import okio.Path.Companion.toPath

/**
 * Reads central directory entries, little-endian, into ArchiveEntry values and indexes them by
 * path, adding a directory entry for every missing parent.
 */
object ZipFiles {
    private const val CENTRAL_FILE_HEADER = 0x02014b50
    private const val ZIP64_EXTRA = 0x0001
    private const val MAX_32 = 0xffffffffL

    @JvmStatic
    fun toHexString(value: Int): String = "0x" + Integer.toHexString(value)

    /** Reads one central directory entry. */
    @JvmStatic
    fun readEntry(input: BufferedInput): ArchiveEntry {
        val signature = input.readIntLe()
        if (signature != CENTRAL_FILE_HEADER) {
            throw IOException("bad zip: expected ${toHexString(CENTRAL_FILE_HEADER)} but was ${toHexString(signature)}")
        }
        input.skip(4L) // version made by, version needed
        val flags = input.readShortLe().toInt() and 0xffff
        if (flags and 1 != 0) throw IOException("unsupported zip: encrypted")
        val method = input.readShortLe().toInt() and 0xffff
        // These are skipped here, whereas okio turns time and date into the entry's last-modified
        // time.
        input.skip(4L) // time, date
        val crc = input.readIntLe().toLong() and MAX_32
        var compressedSize = input.readIntLe().toLong() and MAX_32
        var size = input.readIntLe().toLong() and MAX_32
        val nameLength = input.readShortLe().toInt() and 0xffff
        val extraLength = input.readShortLe().toInt() and 0xffff
        val commentLength = input.readShortLe().toInt() and 0xffff
        input.skip(8L) // disk, internal and external attributes
        var offset = input.readIntLe().toLong() and MAX_32
        val name = input.readUtf8(nameLength.toLong())
        if ('\u0000' in name) throw IOException("bad zip: filename contains 0x00")

        var remaining = extraLength.toLong()
        // A size, compressed size or offset left at MAX_32 with no zip64 extra, or one too short,
        // stays MAX_32 here; okio throws an IOException for that.
        while (remaining >= 4) {
            val id = input.readShortLe().toInt() and 0xffff
            val dataSize = (input.readShortLe().toInt() and 0xffff).toLong()
            remaining -= 4 + dataSize
            if (id == ZIP64_EXTRA) {
                var left = dataSize
                if (size == MAX_32 && left >= 8) { size = input.readLongLe(); left -= 8 }
                if (compressedSize == MAX_32 && left >= 8) { compressedSize = input.readLongLe(); left -= 8 }
                if (offset == MAX_32 && left >= 8) { offset = input.readLongLe(); left -= 8 }
                input.skip(left)
            } else {
                input.skip(dataSize)
            }
        }
        if (remaining > 0) input.skip(remaining)
        input.skip(commentLength.toLong())

        return ArchiveEntry(
            canonicalPath = "/".toPath() / name,
            isDirectory = name.endsWith("/"),
            crc = crc,
            compressedSize = compressedSize,
            size = size,
            compressionMethod = method,
            offset = offset,
        )
    }

    /** The entries by path, with a directory entry for every parent, each listing its children. */
    @JvmStatic
    fun buildIndex(entries: List<ArchiveEntry>): Map<FsPath, ArchiveEntry> {
        val root = "/".toPath()
        val index = LinkedHashMap<FsPath, ArchiveEntry>()
        index[root] = ArchiveEntry(root, isDirectory = true)
        for (entry in entries.sortedBy { it.canonicalPath }) {
            if (index.putIfAbsent(entry.canonicalPath, entry) != null) continue
            var child = entry
            while (true) {
                val parentPath = child.canonicalPath.parent ?: break
                val parent = index[parentPath]
                if (parent != null) {
                    parent.children.add(child.canonicalPath)
                    break
                }
                val directory = ArchiveEntry(parentPath, isDirectory = true)
                index[parentPath] = directory
                directory.children.add(child.canonicalPath)
                child = directory
            }
        }
        return index
    }
}
