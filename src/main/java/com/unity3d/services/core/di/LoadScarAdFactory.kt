/*
 * Builds LoadScarAd with the ScarManager from the registry as its only dependency, using the same
 * key that FetchSignalsAndSendUseCaseFactory and GetClientInfoFactory use.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.LoadScarAd

import kotlin.jvm.functions.Function0

internal class LoadScarAdFactory (
    private val registry: ServicesRegistry
): Function0<LoadScarAd>{
    override fun invoke(): LoadScarAd {
        return LoadScarAd(
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)),
        )
    }
}
