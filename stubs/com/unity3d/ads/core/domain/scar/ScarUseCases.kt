// Stands in for Unity Ads' SCAR (Google ads) use cases (the SDK is not served): each kept with
// what its service factory gives it; the event receiver is also the web-view event sender. No
// Google ads are had here; nothing of them is called.
package com.unity3d.ads.core.domain.scar

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.webview.bridge.IEventSender
import kotlinx.coroutines.CoroutineScope

class CommonScarEventReceiver(val externalScope: CoroutineScope) : IEventSender

interface FetchSignalsAndSendUseCase

class AndroidFetchSignalsAndSendUseCase(
    val externalScope: CoroutineScope,
    val sessionRepository: SessionRepository,
    val scarManager: ScarManager,
    val handleGetTokenRequest: HandleGetTokenRequest,
    val sendDiagnosticEvent: SendDiagnosticEvent,
) : FetchSignalsAndSendUseCase

interface HandleGetTokenRequest

class HandleAndroidGetTokenRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val getHbTokenEventRequest: GetHbTokenEventRequest,
    val getRequestPolicy: GetRequestPolicy,
    val gatewayClient: GatewayClient,
) : HandleGetTokenRequest

interface GetHbTokenEventRequest

class GetAndroidTokenEventRequest : GetHbTokenEventRequest

class LoadScarAd(val scarManager: ScarManager)

class ScarTimeHackFixer(val sendDiagnosticEvent: SendDiagnosticEvent)
