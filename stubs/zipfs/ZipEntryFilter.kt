// Stands in for the entry filter of okio's class-path file system (internal to okio): class files
// are left out, resources kept.
package zipfs

object ZipEntryFilter {
    @JvmField val INSTANCE: (ArchiveEntry) -> Boolean = { !it.canonicalPath.name.endsWith(".class", ignoreCase = true) }
}
