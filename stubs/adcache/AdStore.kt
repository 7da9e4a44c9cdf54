// Stands in for an ad SDK's store of loaded ads, by request id.
package adcache

import admodel.LoadedAd
import java.util.concurrent.ConcurrentHashMap

class AdStore {
    @JvmField
    val ads = ConcurrentHashMap<String, LoadedAd>()
}
