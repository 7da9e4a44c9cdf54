// Stands in for Compose's snapshot id set (Compose runtime is not served): the ids of snapshots
// whose changes are not visible.
package snapshot

class IdSet(private val ids: Set<Int> = emptySet()) {
    operator fun contains(id: Int): Boolean = id in ids

    fun plus(id: Int): IdSet = IdSet(ids + id)
}
