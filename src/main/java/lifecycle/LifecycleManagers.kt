package lifecycle

import core.model.SdkInstance

/** The lifecycle manager of each instance, by app id, made on first use. */
object LifecycleManagers {
    private val managers = HashMap<String, LifecycleManager>()

    @JvmStatic
    @Synchronized
    fun forInstance(sdkInstance: SdkInstance): LifecycleManager =
        managers.getOrPut(sdkInstance.instanceMeta.instanceId) { LifecycleManager(sdkInstance) }
}
