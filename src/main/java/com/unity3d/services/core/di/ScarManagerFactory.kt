/*
 * Builds AndroidScarManager, returned as ScarManager, from three collaborators resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

import kotlin.jvm.functions.Function0

internal class ScarManagerFactory (
    private val registry: ServicesRegistry
): Function0<ScarManager>{
    override fun invoke(): ScarManager {
        // GmaScarAdapterBridgeFactory builds its bridge from the same CommonScarEventReceiver key,
        // so the manager's receiver and the bridge's event sender draw on one registration.
        return AndroidScarManager(
            scarEventReceiver = registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)),
            gmaScarAdapterBridge = registry.resolveService(ServiceKey("", GMAScarAdapterBridge::class)),
            scarTimeHackFixer = registry.resolveService(ServiceKey("", ScarTimeHackFixer::class)),
        )
    }
}
