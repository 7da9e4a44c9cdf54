// Stands in for a file-backed data store (renamed; DataStore is not served): one store per file at
// a time, its state, and the file it keeps.
package store

import java.io.File
import runtime.StateCell

class FileStore(private val produceFile: () -> File) {
    @JvmField val state = StateCell<Any?>(null)

    private val file: File by lazy {
        val f = produceFile()
        synchronized(activeFilesLock) {
            check(activeFiles.add(f.absolutePath)) { "There are multiple stores active for the same file: $f" }
        }
        f
    }

    fun file(): File = file

    companion object {
        @JvmField val activeFiles = LinkedHashSet<String>()
        @JvmField val activeFilesLock = Any()
    }
}
