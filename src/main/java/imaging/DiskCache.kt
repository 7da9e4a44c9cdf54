/*
 * Holds an optional buffered source as a closable cache alongside its SDK config. Reads and close
 * share the instance lock and a closed flag.
 */
package imaging

import app.holder.SdkUtils
import ioutil.closeQuietly
import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

public class DiskCache(
    private val diskCache: BufferedSource?,
    cacheDirectory: File,
    private val config: SdkUtils,
) : ClickListener() {

    init {
        // The directory is only checked here and is not stored.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private var closed = false
    @Synchronized
    override fun getCache(): BufferedSource {
        check(!closed) { "closed" }
        return diskCache ?: run {
            // No backing file is kept, so a missing source fails here
            val fileSystem = FileSystem.SYSTEM
            val file: Path? = null
            fileSystem.source(file!!).buffer()
        }
    }

    override fun getConfig(): SdkUtils =
        config

    @Synchronized
    override fun close() {
        // Set under the same lock as getCache, so any later read fails its closed check.
        closed = true
        diskCache?.closeQuietly()
    }
}
