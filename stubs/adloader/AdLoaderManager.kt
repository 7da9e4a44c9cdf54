// Stands in for an ad SDK's loader manager (the ad SDK is not served): clear forgets its loaders.
package adloader

interface AdLoaderManager {
    fun clear()
}
