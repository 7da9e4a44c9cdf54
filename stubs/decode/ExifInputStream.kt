// Stands in for an image library's stream for the exif reader (renamed; Coil is not served): it
// reads through to the image's stream and tells the reader all of it may be available.
package decode

import java.io.InputStream

class ExifInputStream(private val delegate: InputStream) : InputStream() {
    override fun read(): Int = delegate.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = Int.MAX_VALUE

    override fun close() = delegate.close()
}
