package io

import java.io.Closeable
import java.io.IOException

object Closeables {
    /** Closes [closeable] when there is one; a failure to close is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
