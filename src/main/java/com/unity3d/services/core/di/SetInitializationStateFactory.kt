/*
 * Builds CommonSetInitializationState, returned as SetInitializationState, from the session
 * repository and the SDK properties manager resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

import kotlin.jvm.functions.Function0

internal class SetInitializationStateFactory (
    private val registry: ServicesRegistry
): Function0<SetInitializationState>{
    override fun invoke(): SetInitializationState {
        // A new state setter is constructed on every invoke call, so both dependencies must be
        // resolvable whenever it is called.
        return CommonSetInitializationState(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            sdkPropertiesManager = registry.resolveService(ServiceKey("", SDKPropertiesManager::class)),
        )
    }
}
