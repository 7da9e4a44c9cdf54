// Stands in for Unity Ads' use cases (the SDK is not served): each kept with what its service
// factory gives it. Their requests would go to Unity's ad server, which is not rebuilt; nothing
// of them is called here.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository

/**
 * SendDiagnosticEvent and the other use-case interfaces in this stub declare no members, and their
 * Android and Common implementations only hold what their constructors are given. In Unity Ads
 * these use cases are called as functions through an invoke operator.
 */
interface SendDiagnosticEvent

interface GetUniversalRequestForPayLoad

interface GetAdDataRefreshRequest

class AndroidGetAdDataRefreshRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignRepository: CampaignRepository,
) : GetAdDataRefreshRequest

interface GetAdPlayerConfigRequest

class AndroidGetAdPlayerConfigRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
) : GetAdPlayerConfigRequest

class AndroidGetAdPlayerContext(
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
)

interface GetAdRequest

class AndroidGetAdRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignRepository: CampaignRepository,
    val webviewConfigurationDataSource: WebviewConfigurationDataSource,
    val tcfRepository: TcfRepository,
) : GetAdRequest

interface GetClientInfo

class AndroidGetClientInfo(
    val sessionRepository: SessionRepository,
    val mediationRepository: MediationRepository,
    val omidManager: OmidManager,
    val scarManager: ScarManager,
    val offerwallManager: OfferwallManager,
    val fIdExistenceDataSource: FIdExistenceDataSource,
) : GetClientInfo

interface GetInitializationCompletedRequest

class AndroidGetInitializationCompletedRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val deviceInfoRepository: DeviceInfoRepository,
) : GetInitializationCompletedRequest

interface GetRequestPolicy

class AndroidGetAdRequestPolicy(
    val sessionRepository: SessionRepository,
) : GetRequestPolicy

interface SetInitializationState

class CommonSetInitializationState(
    val sessionRepository: SessionRepository,
    val sdkPropertiesManager: SDKPropertiesManager,
) : SetInitializationState
