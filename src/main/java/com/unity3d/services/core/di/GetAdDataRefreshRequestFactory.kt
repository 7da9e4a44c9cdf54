/*
 * Builds an AndroidGetAdDataRefreshRequest, which callers receive as GetAdDataRefreshRequest, from
 * four collaborators taken from the service registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class GetAdDataRefreshRequestFactory (
    private val registry: ServicesRegistry
): Function0<GetAdDataRefreshRequest>{
    override fun invoke(): GetAdDataRefreshRequest {
        // Each call to invoke constructs a fresh request builder. The repositories it receives are
        // whatever the registry resolves at that moment, so all four types must be resolvable in
        // the registry when invoke runs.
        return AndroidGetAdDataRefreshRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)),
        )
    }
}
