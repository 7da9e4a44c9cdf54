/*
 * Keeps one controller, cache, test in-app handler, repository and stats manager for each SDK
 * instance id. Each is made on the first lookup for that id and returned on every later one, and
 * each map is locked on its own while it is read or filled.
 */
package inapp

import android.content.Context
import app.inapp2.InAppStatsManager
import core.model.SdkInstance

/** The in-app module's parts of each SDK instance, made on first use and kept by instance id. */
object InAppInstanceProvider {
    /**
     * Keyed by instanceMeta.instanceId, so two instance objects with the same id share the same
     * parts.
     */
    private val controllers = HashMap<String, InAppInstanceController>()
    private val caches = HashMap<String, InAppCache>()
    private val testInAppHandlers = HashMap<String, TestInAppEventTracker>()
    private val repositories = HashMap<String, InAppRepository>()
    private val statsManagers = HashMap<String, InAppStatsManager>()

    /**
     * getOrPut runs inside the lock, so concurrent first calls for one id make only one
     * controller.
     */
    @JvmStatic
    fun getControllerForInstance(sdkInstance: SdkInstance): InAppInstanceController =
        synchronized(controllers) { controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppInstanceController(sdkInstance) } }

    @JvmStatic
    fun getCacheForInstance(sdkInstance: SdkInstance): InAppCache =
        synchronized(caches) { caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() } }

    @JvmStatic
    fun getTestInAppHandler(sdkInstance: SdkInstance): TestInAppEventTracker =
        synchronized(testInAppHandlers) { testInAppHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppEventTracker(sdkInstance) } }

    @JvmStatic
    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): InAppRepository =
        synchronized(repositories) {
            // Stores the application context when it is non-null, else the given context. Only the
            // first call's context counts for an id, and later ones are ignored.
            repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppRepository(context.applicationContext ?: context, sdkInstance) }
        }

    @JvmStatic
    internal fun getStatsManager(sdkInstance: SdkInstance): InAppStatsManager =
        synchronized(statsManagers) { statsManagers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppStatsManager(sdkInstance) } }
}
