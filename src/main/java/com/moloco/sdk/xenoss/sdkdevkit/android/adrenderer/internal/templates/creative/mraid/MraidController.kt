/*
 * Drives the mraid bridge of a renderer web view: initializeBridge sends fixed support flags, the
 * current state and an interstitial placement type as JavaScript. It then sends the state holder's
 * settings once and keeps forwarding that holder's viewability and settings changes on a
 * main-thread scope. The controller's own settingsFlow is a separate state that other classes
 * write to.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context
import bridge.JsBridge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidStateHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.PushConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.SettingsState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.RendererWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.RendererEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/*
  This is a helper class that bridges the mraid.js scripts with mraid bridge.
  It keeps track of the settingsFlow and state of mraid renderer.
*/
internal class MraidController(
    val context: Context,
    val webView: RendererWebView,
    val clickthroughEventHandler: RendererEventHandler,
) {
    /**
     * Main-thread scope shared with the state holder; the forwarding collectors started in
     * initializeBridge run here.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val jsBridge = JsBridge(webView)
    val complianceHelper = ComplianceHelper(context, this)
    /**
     * Reset to PushConfig.Default on each initializeBridge call before its value is sent to the
     * page.
     */
    var state: PushConfig = PushConfig.Default
    private val stateHolder = MraidStateHolder(webView, context, scope)
    val settingsFlow: MutableStateFlow<SettingsState> = MutableStateFlow(
        SettingsState(true, ForceOrientation.None)
    )
    /**
     * Refers to the same MutableStateFlow instance as settingsFlow, so a write through either one
     * is seen by both.
     */
    val settingsFlowCopy = settingsFlow

    // Pushes the initial mraid state to the page and forwards later changes of the state holder.
    fun initializeBridge() {
        state = PushConfig.Default
        jsBridge.evaluate("mraidbridge.setSupports(false,false,false,false,true)")
        val s = state
        // JSONObject.quote escapes the value and adds surrounding quotes, so it forms a valid
        // JavaScript string literal.
        jsBridge.evaluate("mraidbridge.setState(${JSONObject.quote(s.value)})")
        jsBridge.evaluate("mraidbridge.setPlacementType(${JSONObject.quote("interstitial")})")
        // Sends the current settings right away, before the collectors below are launched.
        jsBridge.setSettings(
            stateHolder.settingsFlow.value.settingsState
        )
        // Each call launches another collector, so calling initializeBridge twice forwards every
        // change twice.
        stateHolder.viewableFlow
            .onEach { jsBridge.setViewable(it) }
            .launchIn(scope)

        stateHolder.settingsFlow
            .onEach { jsBridge.setSettings(it.settingsState) }
            .launchIn(scope)
    }
}
