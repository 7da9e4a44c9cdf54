// Stands in for Glide's recyclable buffered input stream (Glide's internals are not served): the
// buffer and the mark limit it keeps.
package decode

import java.io.FilterInputStream
import java.io.InputStream

class BufferedStream(input: InputStream, size: Int = 64 * 1024) : FilterInputStream(input) {
    @JvmField
    var buffer = ByteArray(size)

    @JvmField
    var markLimit = 0
}
