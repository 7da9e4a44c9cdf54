// Stands in for ExoPlayer's codec adapter factory (ExoPlayer is not served).
package codec

import java.io.IOException

interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createAdapter(config: CodecConfiguration): AsyncCodecAdapter
}
