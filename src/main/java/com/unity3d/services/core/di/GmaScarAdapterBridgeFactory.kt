/*
 * Produces the GMAScarAdapterBridge. The registered CommonScarEventReceiver is wrapped in a
 * GMAEventSender and passed to GMA.getInstance, and the bridge of the object it returns is handed
 * back.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender

import kotlin.jvm.functions.Function0

internal class GmaScarAdapterBridgeFactory (
    private val registry: ServicesRegistry
): Function0<GMAScarAdapterBridge>{
    /**
     * The cast is checked at run time, so a receiver that does not implement IEventSender makes
     * invoke throw ClassCastException.
     */
    override fun invoke(): GMAScarAdapterBridge {
        // The registered scar event receiver doubles as the event sender
        return GMA.getInstance(
            GMAEventSender(
                registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as IEventSender
            )
        ).bridge
    }
}
