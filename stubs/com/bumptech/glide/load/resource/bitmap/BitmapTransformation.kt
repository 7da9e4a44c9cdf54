// Stands in for Glide's bitmap transformation (Glide is not served): turns a loaded bitmap into the
// one shown at the given size.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap

abstract class BitmapTransformation {
    abstract fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap
}
