// Stands in for an obfuscated stream adapter (com.google.protobuf.k3_2) that an image decoder
// reads through: an InputStream over an okio source.
package com.google.protobuf

import java.io.InputStream
import okio.BufferedSource

class SourceInputStream(private val source: BufferedSource, private val kind: Int) : InputStream() {
    private val stream = source.inputStream()

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun available(): Int = stream.available()

    override fun close() = stream.close()
}
