/*
 * Builds AndroidGetInitializationCompletedRequest, returned as GetInitializationCompletedRequest,
 * from the universal request builder and the device-info repository found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class GetInitializationCompletedRequestFactory (
    private val registry: ServicesRegistry
): Function0<GetInitializationCompletedRequest>{
    override fun invoke(): GetInitializationCompletedRequest {
        // Unlike the ad request factories, no session or campaign repository is passed here, so
        // invoke needs only these two types resolvable when it runs.
        return AndroidGetInitializationCompletedRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
        )
    }
}
