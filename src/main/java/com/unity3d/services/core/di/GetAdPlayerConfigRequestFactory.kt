/*
 * Builds an AndroidGetAdPlayerConfigRequest, returned as GetAdPlayerConfigRequest, whose one
 * dependency is the GetUniversalRequestForPayLoad resolved from the registry. Each invoke call
 * constructs a new instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class GetAdPlayerConfigRequestFactory (
    private val registry: ServicesRegistry
): Function0<GetAdPlayerConfigRequest>{
    override fun invoke(): GetAdPlayerConfigRequest {
        return AndroidGetAdPlayerConfigRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
        )
    }
}
