/*
 * Provides dependencies from one zero-argument lambda class, whose index picks what invoke()
 * returns; the companion keeps one preset instance per index. Indices 0 and 1 both return
 * DeepLinkRouter.appPrefs, 2 builds OfferwallPrefs from the SDK application context, 3 creates a
 * TrackingRemoteDataSourceImpl, and any other index wraps the SDK's lazily held remote data source
 * in a new TrackingRepositoryImpl.
 */
package app.offerwall.routing

import app.util.OfferwallPrefs
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.repo.TrackingRepositoryImpl
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSourceImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DependencyProvider(
    arity: Int,
    private val index: Int
) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        when (index) {
            0 -> return DeepLinkRouter.appPrefs
            1 -> return DeepLinkRouter.appPrefs
            2 -> {
                // Throws NullPointerException if the SDK has no application context yet, so index
                // 2 must be invoked only after it is set.
                val context = VelleZoSdk.getApplicationContext()!!
                return OfferwallPrefs.getOfferwallPrefs(context)
            }
            // Each call makes a new instance; nothing is cached here.
            3 -> return TrackingRemoteDataSourceImpl()
            else -> {
                val remoteDataSource = VelleZoSdk.trackingRemoteDataSource.value as TrackingRemoteDataSource
                return TrackingRepositoryImpl(remoteDataSource)
            }
        }
    }

    companion object {
        val storeProvider = DependencyProvider(0, 0)
        val cacheProvider = DependencyProvider(0, 1)
        val appContextProvider = DependencyProvider(0, 2)
        val remoteDataSourceProvider = DependencyProvider(0, 3)
        val repositoryProvider = DependencyProvider(0, 4)
    }
}
