/*
 * Supplies a new GetAndroidTokenEventRequest each time it is invoked. As an object with no
 * registry, it needs nothing else resolved first.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.GetAndroidTokenEventRequest
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest

import kotlin.jvm.functions.Function0

internal object GetHbTokenEventRequestFactory : Function0<GetHbTokenEventRequest>{
    override fun invoke(): GetHbTokenEventRequest {
        return GetAndroidTokenEventRequest()
    }
}
