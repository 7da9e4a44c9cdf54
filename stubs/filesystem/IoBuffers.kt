// Stands in for okio's buffer() under a renamed facade: hands on to okio.
package filesystem

import okio.Source
import okio.buffer

object IoBuffers {
    @JvmStatic
    fun buffer(source: Source): BufferedInput = source.buffer()
}
