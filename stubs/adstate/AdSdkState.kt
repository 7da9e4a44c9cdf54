// Stands in for an ad SDK's global state (the ad SDK is not served): the listener told when a
// loader is ready.
package adstate

object AdSdkState {
    @JvmField
    var listener: Any? = null
}
