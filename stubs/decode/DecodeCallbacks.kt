// Stands in for Glide's downsampler decode callbacks (Glide's internals are not served).
package decode

import android.graphics.Bitmap
import bitmaps.BitmapPool

interface DecodeCallbacks {
    fun onBoundsObtained()

    fun deliverBitmap(bitmap: Bitmap?, pool: BitmapPool)
}
