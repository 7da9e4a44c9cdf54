// Stands in for Coil's memory cache value (Coil is not served): a bitmap and its extras.
package memory

import android.graphics.Bitmap

class CachedValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>?)
