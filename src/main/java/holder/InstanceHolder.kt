package holder

/** The one shared instance, made on first use. */
class InstanceHolder {
    companion object {
        @JvmField
        val lazyInstance: Lazy<InstanceHolder> = lazy { InstanceHolder() }
    }
}
