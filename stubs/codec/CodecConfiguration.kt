// Stands in for ExoPlayer's codec adapter configuration (ExoPlayer is not served): the codec's
// name, the format, the output surface and the crypto.
package codec

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

class CodecConfiguration(
    @JvmField val codecInfo: CodecInfo,
    @JvmField val mediaFormat: MediaFormat,
    @JvmField val surface: Surface?,
    @JvmField val crypto: MediaCrypto?
) {
    class CodecInfo(@JvmField val name: String)
}
