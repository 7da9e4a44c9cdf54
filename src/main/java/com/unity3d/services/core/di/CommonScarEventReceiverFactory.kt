/*
 * Builds a CommonScarEventReceiver for the service registry, giving it the CoroutineScope
 * registered under the name "scar_scope" as its external scope.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope as c0_2

internal class CommonScarEventReceiverFactory (
    private val registry: ServicesRegistry
): Function0<CommonScarEventReceiver>{
    override fun invoke(): CommonScarEventReceiver {
        return CommonScarEventReceiver(
            externalScope = registry.resolveService(ServiceKey("scar_scope", c0_2::class))
        )
    }
}
