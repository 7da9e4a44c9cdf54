/*
 * Builds AndroidGetClientInfo, returned as GetClientInfo, from six collaborators taken from the
 * service registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

import kotlin.jvm.functions.Function0

internal class GetClientInfoFactory (
    private val registry: ServicesRegistry
): Function0<GetClientInfo>{
    override fun invoke(): GetClientInfo {
        // ScarManager is resolved under the same key that FetchSignalsAndSendUseCaseFactory and
        // LoadScarAdFactory use. The other inputs are the session and mediation repositories, the
        // OMID and offerwall managers and FIdExistenceDataSource. A new AndroidGetClientInfo is
        // constructed on each invoke call.
        return AndroidGetClientInfo(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class)),
            omidManager = registry.resolveService(ServiceKey("", OmidManager::class)),
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)),
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)),
            fIdExistenceDataSource = registry.resolveService(ServiceKey("", FIdExistenceDataSource::class)),
        )
    }
}
