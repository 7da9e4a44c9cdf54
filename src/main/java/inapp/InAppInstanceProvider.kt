package inapp

import core.model.SdkInstance

/** The in-app module's parts of each SDK instance, made on first use and kept by instance id. */
object InAppInstanceProvider {
    private val controllers = HashMap<String, InAppInstanceController>()
    private val caches = HashMap<String, InAppCache>()
    private val testInAppHandlers = HashMap<String, TestInAppEventTracker>()

    @JvmStatic
    fun getControllerForInstance(sdkInstance: SdkInstance): InAppInstanceController =
        synchronized(controllers) { controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppInstanceController(sdkInstance) } }

    @JvmStatic
    fun getCacheForInstance(sdkInstance: SdkInstance): InAppCache =
        synchronized(caches) { caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() } }

    @JvmStatic
    fun getTestInAppHandler(sdkInstance: SdkInstance): TestInAppEventTracker =
        synchronized(testInAppHandlers) { testInAppHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppEventTracker(sdkInstance) } }
}
