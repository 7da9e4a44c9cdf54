// Stands in for an image library's exif summary (renamed; Coil is not served): mirrored or not, and
// the rotation in degrees.
package decode

class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField val NONE = ExifData(false, 0)
    }
}
