// Stands in for an ad SDK's load listener: told when a requested ad has loaded.
package ads

interface AdLoadListener {
    fun onAdLoaded()
}
