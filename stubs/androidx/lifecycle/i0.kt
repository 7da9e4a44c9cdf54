// Stands in for the process lifecycle's counting owner (obfuscated; lifecycle-process is not
// served): a activities started, b resumed, c pause sent, d stop sent; f its lifecycle.
package androidx.lifecycle

class i0 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = Registry(this)

    override val lifecycle: Lifecycle
        get() = f

    class Registry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
        fun f(event: Lifecycle.Event) {
            handleLifecycleEvent(event)
        }
    }
}
