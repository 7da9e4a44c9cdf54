/*
 * Builds ScarTimeHackFixer with the registry's SendDiagnosticEvent as its sole dependency.
 * ScarManagerFactory resolves a ScarTimeHackFixer to pass into AndroidScarManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer

import kotlin.jvm.functions.Function0

internal class ScarTimeHackFixerFactory (
    private val registry: ServicesRegistry
): Function0<ScarTimeHackFixer>{
    override fun invoke(): ScarTimeHackFixer {
        return ScarTimeHackFixer(
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
