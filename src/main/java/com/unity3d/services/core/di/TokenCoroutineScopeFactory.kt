/*
 * Produces a CoroutineScope from UnityAdsModule.getTokenCoroutineScope, passing it three values
 * from the registry: the SDK dispatchers, the CoroutineDispatcher named "sdk" and the Job named
 * "public_job".
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher as a0_2
import kotlinx.coroutines.CoroutineScope as c0_2
import kotlinx.coroutines.Job as j1_2

internal class TokenCoroutineScopeFactory (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<c0_2>{
    override fun invoke(): c0_2 {
        // The scope is assembled by the module method. This factory only fixes which registrations
        // are passed and in what order.
        return module.getTokenCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", a0_2::class)),
            registry.resolveService(ServiceKey("public_job", j1_2::class)),
        )
    }
}
