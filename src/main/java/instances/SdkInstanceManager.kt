package instances

/**
 * A launch's pending state: how far it got, whether it is ready, and who handles its end.
 */
class SdkInstanceManager {
    @JvmField
    var index: Int = 0

    @JvmField
    var ready: Boolean = false

    @JvmField
    var handler: Any? = null
}
