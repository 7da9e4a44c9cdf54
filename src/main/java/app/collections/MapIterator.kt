/*
 * Iterates a TrackedMap as entries, keys or values, picked by kind: 0 for entries, 1 for keys,
 * anything else for values. It reads one entry ahead, holding next as the entry to hand out and
 * previous as the one just handed out. remove deletes previous through the map itself and resyncs
 * the modification snapshot.
 */
package app.collections

import java.util.ConcurrentModificationException

class MapIterator<K, V>(
    val map: TrackedMap<K, V>,
    val iterator: MutableIterator<MutableMap.MutableEntry<K, V>>,
    val kind: Int
) : MutableIterator<Any?> {

    var previous: MutableMap.MutableEntry<K, V>? = null
    var next: MutableMap.MutableEntry<K, V>? = null
    /**
     * Snapshot of the map's modification count. remove() throws ConcurrentModificationException if
     * the map changed since this snapshot was taken.
     */
    var expectedModCount: Int = map.stateRecord().modification

    init {
        // Prefetches the first entry, so hasNext can answer from next alone.
        advance()
    }

    fun advance() {
        previous = next
        next = if (iterator.hasNext()) iterator.next() else null
    }

    override fun hasNext(): Boolean {
        return next != null
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> {
                advance()
                previous?.let {
                    // advance has just moved the returned entry into previous, and the MapEntry is
                    // built from this iterator rather than from the entry.
                    return MapEntry<K, V>(this)
                }
                throw IllegalStateException()
            }
            1 -> {
                next?.let {
                    advance()
                    return it.key
                } ?: throw IllegalStateException()
            }
            else -> {
                next?.let {
                    advance()
                    return it.value
                } ?: throw IllegalStateException()
            }

        }
    }

    override fun remove() {
        val map = this.map
        if (map.stateRecord().modification != expectedModCount) {
            throw ConcurrentModificationException()
        }
        val previousEntry = previous
        if (previousEntry == null) {
            throw IllegalStateException()
        }
        map.remove(previousEntry.key)
        // Clearing previous makes a second remove without an intervening next throw
        // IllegalStateException.
        previous = null
        // Resynced after our own removal, so the iterator's own change does not trip the next
        // check.
        expectedModCount = map.stateRecord().modification
    }
}
