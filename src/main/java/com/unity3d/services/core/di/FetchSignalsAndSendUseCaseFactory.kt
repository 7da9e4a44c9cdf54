/*
 * Builds the AndroidFetchSignalsAndSendUseCase that callers receive as FetchSignalsAndSendUseCase,
 * pulling its five collaborators from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope as c0_2

internal class FetchSignalsAndSendUseCaseFactory (
    private val registry: ServicesRegistry
): Function0<FetchSignalsAndSendUseCase>{
    override fun invoke(): FetchSignalsAndSendUseCase {
        // The scope comes from the "scar_scope" key, the same key CommonScarEventReceiverFactory
        // uses, so both draw on that one registration. ScarManager and HandleGetTokenRequest are
        // the result types of ScarManagerFactory and HandleGetTokenRequestFactory.
        return AndroidFetchSignalsAndSendUseCase(
            externalScope = registry.resolveService(ServiceKey("scar_scope", c0_2::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)),
            handleGetTokenRequest = registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
