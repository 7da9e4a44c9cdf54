// Stands in for the Moloco SDK's disposable-effect result (obfuscated; the Moloco SDK is not
// served): disposing it disposes the effect's state.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import runtime.EffectState

class EffectStateDisposable(private val state: EffectState, private val kind: Int) {
    fun dispose() {
        state.dispose()
    }
}
