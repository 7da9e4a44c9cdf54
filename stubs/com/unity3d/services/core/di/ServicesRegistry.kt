// Stands in for Unity Ads' service registry (the SDK is not served): services by their key (a
// name and a type), resolved on first use; and the module that makes the SDK's coroutine scopes
// (on the SDK's dispatcher, under the public job, a failing child not cancelling the others).
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

data class ServiceKey(val named: String, val instanceClass: KClass<*>)

class ServicesRegistry {
    private val services = HashMap<ServiceKey, Lazy<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T =
        (services[key] ?: throw IllegalStateException("No service for $key")).value as T
}

class UnityAdsModule {
    fun getTokenCoroutineScope(dispatchers: ISDKDispatchers, sdkDispatcher: CoroutineDispatcher, publicJob: Job): CoroutineScope =
        CoroutineScope(sdkDispatcher + SupervisorJob(publicJob))

    fun transactionCoroutineScope(dispatchers: ISDKDispatchers, sdkDispatcher: CoroutineDispatcher, publicJob: Job): CoroutineScope =
        CoroutineScope(sdkDispatcher + SupervisorJob(publicJob))
}
