/*
 * Keeps per-instance objects in maps keyed by instance id. Each map has its own lock, so
 * concurrent first calls for an id build only one object. getRepository assembles the data
 * repository from the authority handler, the cached authorization handler, local storage and a
 * remote API manager. The lifecycle handler is not cached here; it comes from LifecycleManagers on
 * each call.
 */
package app.control

import analytics.AnalyticsHandler
import android.content.Context
import api.ApiManager
import authority.AuthorityHandler
import authorization.AuthorizationHandler
import cache.CoreCache
import core.model.SdkInstance
import core.repository.SdkDataRepository
import core.sync.ReportsSyncHandler
import database.DbAdapter
import lifecycle.LifecycleManager
import lifecycle.LifecycleManagers
import local.LocalRepository
import localstore.DbMapper
import preferences.StorageProvider
import remote.RemoteRepository
import storage.DataAccessor

/**
 * The components of each SDK instance, by instance id: each is made on first use and kept.
 */
object SdkRegistry {
    /**
     * Nothing here removes an entry, so the object made for an id is returned for that id on every
     * later call.
     */
    private val repositories = LinkedHashMap<String, SdkDataRepository>()
    private val caches = LinkedHashMap<String, CoreCache>()
    private val authorizationHandlers = LinkedHashMap<String, AuthorizationHandler>()
    private val controllers = LinkedHashMap<String, CoreController>()
    private val analyticsHandlers = LinkedHashMap<String, AnalyticsHandler>()
    private val reportsSyncHandlers = LinkedHashMap<String, ReportsSyncHandler>()

    @JvmStatic
    fun getRepository(context: Context, sdkInstance: SdkInstance): SdkDataRepository {
        val instanceId = sdkInstance.instanceMeta.instanceId
        // The whole build runs under this lock, so two threads asking for a new id get the same
        // repository. The nested getAuthorizationHandler call takes a different lock.
        synchronized(repositories) {
            repositories[instanceId]?.let { return it }
            // Falls back to the given context when applicationContext is null.
            val appContext = context.applicationContext ?: context
            val handlers = LinkedHashMap<String, Any>()
            handlers["AuthorityInterceptorRequestHandler"] = AuthorityHandler(appContext, sdkInstance)
            // Reuses this instance's cached handler, or creates and caches it, so the repository
            // and later callers share one handler.
            handlers["AuthorizationInterceptorRequestHandler"] = getAuthorizationHandler(appContext, sdkInstance)
            val local = LocalRepository(
                appContext,
                sdkInstance,
                StorageProvider.createStorage(appContext, sdkInstance),
                DataAccessor(DbAdapter(appContext, sdkInstance)),
                DbMapper(appContext, sdkInstance, 0)
            )
            val repository = SdkDataRepository(RemoteRepository(ApiManager(sdkInstance, handlers)), local, sdkInstance)
            // The repository is cached only after every part is built. If a constructor throws, no
            // entry is left, and the next call tries again.
            repositories[instanceId] = repository
            return repository
        }
    }

    @JvmStatic
    fun getCacheManager(sdkInstance: SdkInstance): CoreCache {
        synchronized(caches) {
            // getOrPut runs the builder only when the id has no entry yet.
            return caches.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreCache() }
        }
    }

    @JvmStatic
    fun getAuthorizationHandler(context: Context, sdkInstance: SdkInstance): AuthorizationHandler {
        synchronized(authorizationHandlers) {
            return authorizationHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                AuthorizationHandler(context.applicationContext ?: context, sdkInstance)
            }
        }
    }

    /** The instance's core controller, which queues the remote configuration sync when it is due. */
    @JvmStatic
    internal fun getTaskScheduler(sdkInstance: SdkInstance): CoreController {
        synchronized(controllers) {
            // The controller is created on first request for the id and shared afterwards.
            return controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreController(sdkInstance) }
        }
    }

    /** The instance's lifecycle hooks. */
    @JvmStatic
    fun getLifecycleHandler(context: Context, sdkInstance: SdkInstance): LifecycleManager =
        LifecycleManagers.forInstance(sdkInstance)

    /** The instance's batching and sending of the tracked data. */
    @JvmStatic
    fun getReportsSyncHandler(sdkInstance: SdkInstance): ReportsSyncHandler {
        synchronized(reportsSyncHandlers) {
            // Same pattern: one sync handler per instance id, created under its own lock.
            return reportsSyncHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) { ReportsSyncHandler(sdkInstance) }
        }
    }

    /** The instance's session and traffic-source tracking. */

    @JvmStatic
    internal fun getAnalyticsHandler(context: Context, sdkInstance: SdkInstance): AnalyticsHandler {
        synchronized(analyticsHandlers) {
            // Keeps the application context when there is one, as getAuthorizationHandler does.
            return analyticsHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                AnalyticsHandler(context.applicationContext ?: context, sdkInstance)
            }
        }
    }
}
