// Stands in for ExoPlayer's handler thread supplier of the asynchronous codec adapter (ExoPlayer
// is not served): a new thread named for the track type, 0 the callback thread, 1 the queueing one.
package codec

import android.os.HandlerThread

class HandlerThreadSupplier(private val trackType: Int, private val role: Int) {
    fun get(): HandlerThread {
        val label = if (role == 0) "Callback" else "Queueing"
        return HandlerThread("ExoPlayer:MediaCodecAsyncAdapter:$label:$trackType")
    }
}
