// Stands in for Ktor's byte-channel helpers (obfuscated, not in the app): discard discards a body,
// closing it when it can be closed.
package io.ktor.utils.io

import java.io.Closeable

object ByteChannelHelpers {
    @JvmStatic
    fun discard(content: Any?) {
        (content as? Closeable)?.close()
    }
}
