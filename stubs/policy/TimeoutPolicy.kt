// Stands in for an image library's decode options (renamed; Coil is not served): where the image
// goes, at what size and scale (1 fill, 2 fit), in which bitmap config.
package policy

import android.content.Context
import android.graphics.Bitmap
import imagesize.ImageSize

class TimeoutPolicy(
    val context: Context,
    val size: ImageSize = ImageSize.ORIGINAL,
    val scale: Int = 2,
    val config: Bitmap.Config? = Bitmap.Config.ARGB_8888,
    val allowInexactSize: Boolean = false,
    val allowRgb565: Boolean = false,
    val premultipliedAlpha: Boolean = true,
)
