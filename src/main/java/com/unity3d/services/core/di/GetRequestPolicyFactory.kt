/*
 * Builds AndroidGetAdRequestPolicy, returned as the GetRequestPolicy interface, from the session
 * repository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0

internal class GetRequestPolicyFactory (
    private val registry: ServicesRegistry
): Function0<GetRequestPolicy>{
    override fun invoke(): GetRequestPolicy {
        // A new policy object is constructed on each invoke call.
        return AndroidGetAdRequestPolicy(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
