// Stands in for Compose's global snapshot bookkeeping (Compose runtime is not served): the lock
// and the next snapshot id.
package snapshot

object SnapshotRegistry {
    @JvmField val lock = Any()
    @JvmField var nextId = 1
}
