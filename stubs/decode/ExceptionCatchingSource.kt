// Stands in for an image library's source wrapper (renamed; Coil is not served): a read failure is
// kept in exception (and the read ends) rather than thrown inside the platform decoder.
package decode

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null
        private set

    override fun read(sink: Buffer, byteCount: Long): Long =
        try {
            super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            -1L
        }
}
