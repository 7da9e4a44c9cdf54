/*
 * Builds HandleAndroidGetTokenRequest, returned as HandleGetTokenRequest, from four registry
 * services. FetchSignalsAndSendUseCaseFactory resolves a HandleGetTokenRequest as one of its
 * inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient

import kotlin.jvm.functions.Function0

internal class HandleGetTokenRequestFactory (
    private val registry: ServicesRegistry
): Function0<HandleGetTokenRequest>{
    override fun invoke(): HandleGetTokenRequest {
        // The request policy is looked up under the name "other_req", so it gets whichever
        // GetRequestPolicy is registered with that name. GetHbTokenEventRequest is the type that
        // GetHbTokenEventRequestFactory supplies.
        return HandleAndroidGetTokenRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            getHbTokenEventRequest = registry.resolveService(ServiceKey("", GetHbTokenEventRequest::class)),
            getRequestPolicy = registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)),
            gatewayClient = registry.resolveService(ServiceKey("", GatewayClient::class)),
        )
    }
}
