// Stands in for Glide's exception-passthrough input stream (Glide's internals are not served): a
// read's IOException is kept for the decoder to rethrow.
package streams

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class ExceptionCapturingStream(input: InputStream) : FilterInputStream(input) {
    @JvmField
    var exception: IOException? = null

    override fun read(): Int = try {
        super.read()
    } catch (e: IOException) {
        exception = e
        throw e
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int = try {
        super.read(b, off, len)
    } catch (e: IOException) {
        exception = e
        throw e
    }
}
