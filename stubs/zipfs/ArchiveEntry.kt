// Stands in for okio's zip entry (internal to okio): one file or directory of a zip archive.
package zipfs

import filesystem.FsPath

class ArchiveEntry(
    val canonicalPath: FsPath,
    val isDirectory: Boolean = false,
    val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    val offset: Long = -1L,
) {
    val children = ArrayList<FsPath>()
}
