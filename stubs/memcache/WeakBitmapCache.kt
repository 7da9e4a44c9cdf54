// Stands in for Coil's weak memory cache (Coil is not served): bitmaps held weakly by key.
package memcache

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class WeakBitmapCache {
    private val entries = HashMap<MemoryCache.Key, Pair<WeakReference<Bitmap>, Map<*, *>?>>()

    @Synchronized
    fun store(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>?, size: Int) {
        entries[key] = WeakReference(bitmap) to extras
    }
}
