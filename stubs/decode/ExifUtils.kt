// Stands in for an image library's exif helpers (renamed; Coil is not served): the types whose exif
// orientation is read.
package decode

object ExifUtils {
    @JvmField val supportedMimeTypes = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
