// Stands in for Coil's strong cache LRU (Coil is not served): entries sized by their bitmaps'
// bytes, the least recently used evicted first.
package memory

import android.util.LruCache
import coil.memory.MemoryCache

class BitmapLruCache(maxSize: Int, @JvmField val owner: StrongCache) : LruCache<MemoryCache.Key, CacheEntry>(maxSize) {
    override fun sizeOf(key: MemoryCache.Key, value: CacheEntry): Int = value.size
}
