// Stands in for an image library's target size (renamed; Coil is not served): width and height in
// pixels; a side of 0 or less is undefined, and ORIGINAL keeps the image's own size.
package imagesize

class ImageSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val ORIGINAL = ImageSize(0, 0)
    }
}
