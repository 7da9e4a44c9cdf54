// Stands in for an ad SDK's registry of loaders (the ad SDK is not served): one handle a loader key.
package adcache

object LoaderRegistry {
    @JvmField
    val loaders = HashMap<Any?, Any?>()
}
