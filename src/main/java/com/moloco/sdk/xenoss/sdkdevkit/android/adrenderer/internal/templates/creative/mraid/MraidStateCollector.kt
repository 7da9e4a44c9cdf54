/*
 * Writes a fixed pair of orientation values, given at construction, into an MraidController's
 * settingsFlow whenever update is called.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.SettingsState

internal class MraidStateCollector(
    private val controller: MraidController,
    private val allowOrientationChange: Boolean,
    private val forceOrientation: ForceOrientation,
) {
    // Publishes the new orientation settings to the controller's settings flow.
    suspend fun update() {
        // Replaces the whole state, so repeated calls set the same value held from construction.
        controller.settingsFlow.value = SettingsState(allowOrientationChange, forceOrientation)
    }
}
