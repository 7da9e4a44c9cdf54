// Stands in for Coil's strong memory cache (Coil is not served).
package memory

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface StrongCache {
    fun getCachedBitmap(key: MemoryCache.Key): CachedValue?

    fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>?)

    fun trimMemory(level: Int)
}
