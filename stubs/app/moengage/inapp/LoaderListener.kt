// Stands in for an ad SDK's listener (the ad SDK is not served), told when a loader is registered.
package app.moengage.inapp

interface LoaderListener {
    fun onLoaderReady()
}
