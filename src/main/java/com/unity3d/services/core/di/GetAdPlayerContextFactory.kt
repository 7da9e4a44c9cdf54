/*
 * Builds an AndroidGetAdPlayerContext from the device-info and session repositories held in the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext

import kotlin.jvm.functions.Function0

/**
 * The declared result is AndroidGetAdPlayerContext itself, not an interface, so the constructed
 * type is exactly what callers receive.
 */
internal class GetAdPlayerContextFactory (
    private val registry: ServicesRegistry
): Function0<AndroidGetAdPlayerContext>{
    override fun invoke(): AndroidGetAdPlayerContext {
        return AndroidGetAdPlayerContext(
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
