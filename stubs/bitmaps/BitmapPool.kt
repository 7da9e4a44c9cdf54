// Stands in for Glide's bitmap pool (Glide's internals are not served).
package bitmaps

import android.graphics.Bitmap

interface BitmapPool {
    fun put(bitmap: Bitmap)
}
