// Stands in for an image library's decode result (renamed; Coil is not served): the drawable and
// whether it is smaller than the full image.
package decode

import android.graphics.drawable.Drawable
import imaging.KeyDigestable

class DecodeResult(val drawable: Drawable, val isSampled: Boolean) : KeyDigestable
