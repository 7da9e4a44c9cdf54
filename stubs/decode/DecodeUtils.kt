// Stands in for an image library's decode helpers (renamed; Coil is not served): the paint a
// turned or mirrored bitmap is drawn with.
package decode

import android.graphics.Paint

object DecodeUtils {
    @JvmField val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}
