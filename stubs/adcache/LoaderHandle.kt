// Stands in for an ad SDK's registered loader (the ad SDK is not served): the loader and the
// configurations it was given, in order.
package adcache

import adloader.LoaderConfig
import android.content.Context

class LoaderHandle(@JvmField val context: Context, @JvmField val loader: Any) {
    @JvmField
    val configs = ArrayList<LoaderConfig>()

    fun addConfig(config: LoaderConfig) {
        configs.add(config)
    }
}
