/*
 * Sends its preset DecEvent into the controller's shared event flow each time emit runs.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

internal class RenderFlowEmitter(private val renderController: VastRenderController, private val event: DecEvent) {
    suspend fun emit() {
        renderController.eventFlow.emit(event)
    }
}
