// Stands in for Ktor's byte-channel helpers (obfuscated, not in the app): b discards a body,
// closing it when it can be closed.
package io.ktor.utils.io

import java.io.Closeable

object s0_2 {
    @JvmStatic
    fun b(content: Any?) {
        (content as? Closeable)?.close()
    }
}
