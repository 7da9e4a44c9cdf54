// Stands in for okio's class-path file system (internal to okio): the class loader whose roots it
// reads, through the system file system.
package zipfs

import filesystem.FsPath
import filesystem.VirtualFileSystem
import okio.Path.Companion.toPath

class ClasspathFileSystem(val classLoader: ClassLoader, val systemFileSystem: VirtualFileSystem) {
    companion object {
        @JvmField val ROOT: FsPath = "/".toPath()
    }
}
