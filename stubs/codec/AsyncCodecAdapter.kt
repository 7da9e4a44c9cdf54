// Stands in for ExoPlayer's asynchronous codec adapter (ExoPlayer is not served): the codec with
// its callback and queueing threads, configured and started, released with its threads.
package codec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.view.Surface

class AsyncCodecAdapter(
    @JvmField val codec: MediaCodec,
    private val callbackThread: HandlerThread,
    private val queueingThread: HandlerThread
) {
    fun release() {
        try {
            codec.release()
        } finally {
            if (callbackThread.isAlive) callbackThread.quit()
            if (queueingThread.isAlive) queueingThread.quit()
        }
    }

    companion object {
        @JvmStatic
        fun configure(adapter: AsyncCodecAdapter, format: MediaFormat, surface: Surface?, crypto: MediaCrypto?) {
            adapter.callbackThread.start()
            adapter.queueingThread.start()
            adapter.codec.configure(format, surface, crypto, 0)
            adapter.codec.start()
        }
    }
}
