// Stands in for an image library's image source (renamed; Coil is not served): the bytes of one
// image, what is known of where they come from, and the decode of them with given options.
package imaging

import java.io.Closeable
import okio.BufferedSource
import policy.TimeoutPolicy

abstract class ClickListener : Closeable {
    /** The image's bytes. */
    abstract fun source(): BufferedSource

    /** What is known of the image's origin (e.g. a resource's density), or null. */
    open fun metadata(): Any? = null

    /** The image decoded with [options]. */
    abstract fun execute(options: TimeoutPolicy): KeyDigestable
}
