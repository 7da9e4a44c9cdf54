package tasks

import android.content.Context
import co.vellezo.offerwall.VellezoParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the advertising id and the limit-ad-tracking flag into the offerwall's request values (off
 * the main thread: the lookup blocks), then marks them ready. Without an advertising id service the
 * values stay as they were.
 */
class ParamsRunnable(private val params: VellezoParams, private val context: Context) : Runnable {
    override fun run() {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            params.googleAdId = info.id
            params.isLat = info.isLimitAdTrackingEnabled
        } catch (e: Exception) {
            com.bumptech.glide.b_2.j("advertising id: ${e.message}")
        } finally {
            params.isReady = true
        }
    }
}
