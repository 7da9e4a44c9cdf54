// Stands in for okio's zip file system (its constructor is internal to okio): the files of one
// zip archive, read-only, read through the file system that holds the archive.
package filesystem

import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.Inflater
import okio.Buffer
import okio.FileHandle
import okio.FileMetadata
import okio.InflaterSource
import okio.Sink
import okio.Source
import okio.Path.Companion.toPath
import zipfs.ArchiveEntry

class ZipFileSystem(
    private val zipPath: FsPath,
    private val fileSystem: VirtualFileSystem,
    private val entries: Map<FsPath, ArchiveEntry>,
) : VirtualFileSystem() {

    override fun canonicalize(path: FsPath): FsPath {
        val canonical = "/".toPath().resolve(path, normalize = true)
        if (canonical !in entries) throw FileNotFoundException("$path")
        return canonical
    }

    /**
     * Only the kind and size are filled in here, while okio's zip file system also gives the
     * entry's last-modified time and reads extended timestamps from its local header.
     */
    override fun metadataOrNull(path: FsPath): FileMetadata? {
        val entry = entries["/".toPath().resolve(path, normalize = true)] ?: return null
        return FileMetadata(
            isRegularFile = !entry.isDirectory,
            isDirectory = entry.isDirectory,
            size = if (entry.isDirectory) null else entry.size,
        )
    }

    override fun list(dir: FsPath): List<FsPath> = listOrNull(dir) ?: throw IOException("not a directory: $dir")

    override fun listOrNull(dir: FsPath): List<FsPath>? {
        val entry = entries["/".toPath().resolve(dir, normalize = true)] ?: return null
        return if (entry.isDirectory) entry.children.toList() else null
    }

    override fun source(file: FsPath): Source {
        val entry = entries["/".toPath().resolve(file, normalize = true)] ?: throw FileNotFoundException("no such file: $file")
        if (entry.isDirectory) throw IOException("not a file: $file")
        // All of the entry's stored bytes are read into memory before source returns, whereas okio
        // streams them from the archive as they are read.
        val compressed = Buffer()
        fileSystem.openReadOnly(zipPath).use { handle ->
            handle.source(entry.offset).use { raw ->
                val header = Buffer()
                readFully(raw, header, 30L)
                if (header.readIntLe() != 0x04034b50) throw IOException("bad zip: no local file header for $file")
                header.skip(22L)
                val nameLength = (header.readShortLe().toInt() and 0xffff).toLong()
                val extraLength = (header.readShortLe().toInt() and 0xffff).toLong()
                readFully(raw, Buffer(), nameLength + extraLength)
                readFully(raw, compressed, entry.compressedSize)
            }
        }
        return when (entry.compressionMethod) {
            0 -> compressed
            8 -> InflaterSource(compressed, Inflater(true))
            else -> throw IOException("unsupported zip: compression method ${entry.compressionMethod}")
        }
    }

    private fun readFully(source: Source, sink: Buffer, byteCount: Long) {
        var left = byteCount
        while (left > 0) {
            val read = source.read(sink, left)
            if (read == -1L) throw IOException("bad zip: unexpected end of archive")
            left -= read
        }
    }

    override fun openReadOnly(file: FsPath): FileHandle = throw UnsupportedOperationException("not implemented yet!")

    override fun openReadWrite(file: FsPath, mustCreate: Boolean, mustExist: Boolean): FileHandle = throw IOException("zip entries are not writable")

    override fun sink(file: FsPath, mustCreate: Boolean): Sink = throw IOException("zip file systems are read-only")

    override fun appendingSink(file: FsPath, mustExist: Boolean): Sink = throw IOException("zip file systems are read-only")

    override fun createDirectory(dir: FsPath, mustCreate: Boolean): Unit = throw IOException("zip file systems are read-only")

    override fun atomicMove(source: FsPath, target: FsPath): Unit = throw IOException("zip file systems are read-only")

    override fun delete(path: FsPath, mustExist: Boolean): Unit = throw IOException("zip file systems are read-only")

    override fun createSymlink(source: FsPath, target: FsPath): Unit = throw IOException("zip file systems are read-only")
}
