/*
 * Builds the AndroidGetAdRequest, returned as GetAdRequest, by resolving six collaborators from
 * the service registry: the universal request builder, the session, device-info, campaign and TCF
 * repositories, and the webview configuration data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class GetAdRequestFactory (
    private val registry: ServicesRegistry
): Function0<GetAdRequest>{
    override fun invoke(): GetAdRequest {
        // The repositories match those passed to AndroidGetAdDataRefreshRequest in
        // GetAdDataRefreshRequestFactory, plus the webview configuration source and TcfRepository.
        // All six types must be resolvable in the registry when invoke runs.
        return AndroidGetAdRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)),
            webviewConfigurationDataSource = registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)),
            tcfRepository = registry.resolveService(ServiceKey("", TcfRepository::class)),
        )
    }
}
