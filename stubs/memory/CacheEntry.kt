// Stands in for Coil's strong cache entry (Coil is not served): a bitmap, its extras and its size.
package memory

import android.graphics.Bitmap

class CacheEntry(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>?, @JvmField val size: Int)
