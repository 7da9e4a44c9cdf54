/*
 * Reads the device's advertising identifier through Google Play services' AdvertisingIdClient. It
 * wraps the identifier and the limit-ad-tracking flag in a PluginResultBuilder, and returns null
 * when the id is null, empty, or the lookup throws.
 */
package advertising

import android.content.Context
import app.logging.InstanceLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import core.model.PluginResultBuilder
import playservices.NotAvailableException
import playservices.RepairableException

object AdvertisingIdUtils {
    /**
     * Fetches the advertising information
     */
    @JvmStatic
    fun getAdvertisingInfo(context: Context): PluginResultBuilder? {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val advertisingId = advertisingIdInfo.id

            // A null id skips the block, and an empty id fails the check below; both reach the
            // final return null.
            advertisingId?.let {
                if (advertisingId.isNotEmpty()) {
                    // The limit-ad-tracking flag becomes 1 when enabled and 0 otherwise; the third
                    // argument is always 2.
                    return PluginResultBuilder(
                        advertisingId,
                        if (advertisingIdInfo.isLimitAdTrackingEnabled) 1 else 0,
                        2
                    )
                }
            }
        } catch (e: NotAvailableException) {
            // Catch order matters: these two specific exceptions must come before the generic
            // Exception, so they log their own message without the stack trace.
            InstanceLogger.print(1, message = AdvertisingIdLogMessage.notAvailableLog)
        } catch (e: RepairableException) {
            InstanceLogger.print(1, message = AdvertisingIdLogMessage.repairableLog)
        } catch (e: Exception) {
            // Any other failure is logged together with the exception itself.
            InstanceLogger.print(1, e, message = AdvertisingIdLogMessage.failureLog)
        }

        return null
    }
}
