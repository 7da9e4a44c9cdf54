package primaryscan

import android.os.Handler
import android.os.Looper

/**
 * A view scanner that runs [scanRunnable] on the main thread once a second while started; it is
 * stopped by taking its runnable off [handler] and clearing the handler.
 */
open class ViewScanner {
    @JvmField
    var handler: Handler? = null

    @JvmField
    val scanRunnable: Runnable = object : Runnable {
        override fun run() {
            handler?.postDelayed(this, INTERVAL_MS)
        }
    }

    /** Starts the scan; a started scanner is left as it is. */
    fun start() {
        if (handler != null) return
        val h = Handler(Looper.getMainLooper())
        handler = h
        h.post(scanRunnable)
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}

object PrimaryViewScanner : ViewScanner()
