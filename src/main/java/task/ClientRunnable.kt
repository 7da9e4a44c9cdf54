package task

import android.content.Context
import co.vellezo.offerwall.VellezoParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Refreshes the advertising id and its limit-tracking flag that go with the offerwall's requests;
 * it blocks on Play services, so it runs on its own thread.
 */
class ClientRunnable(private val params: VellezoParams, private val context: Context) : Runnable {
    override fun run() {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            params.googleAdId = info.id
            params.isLat = info.isLimitAdTrackingEnabled
        } catch (e: Exception) {
            // Without Play services the stored id stays.
        }
    }
}
