// Stands in for an SDK's least-recently-used store: a linked map that keeps at most
// `maxEntries` entries.
package cache

class LruStore(
    @JvmField val maxEntries: Int,
    loadFactor: Float,
    accessOrder: Boolean,
) : LinkedHashMap<Any?, Any?>(maxEntries, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxEntries
}
