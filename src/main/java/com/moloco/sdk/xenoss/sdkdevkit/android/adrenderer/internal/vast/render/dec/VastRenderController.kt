/*
 * Builds the state a VAST render needs from one Dec and optional companion parameters. That state
 * is a tracking container fed with the Dec's impression, click and close URLs, one shared event
 * flow, the render content and button options, and a companion controller. One main-thread
 * coroutine scope is created per controller and handed to both the countdown preference key and
 * the companion controller, so destroy tears down their coroutine work together. Countdown queries
 * and resets are forwarded to the preference key.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context

import com.moloco.sdk.internal.services.bidtoken.CompanionController
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Dec
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.EnvironmentConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.createVastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CountdownTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow

import preferences.PreferenceKey

import tracking.ComponentContainer

internal class VastRenderController(val dec: Dec, sdkParams: CompanionParams?, maxEvents: Int, context: Context, customUserEventBuilderService: CustomUserEventBuilderService, val externalLinkHandler: ExternalLinkHandler):
    Destroyable,
    CountdownTimer {
    /**
     * Runs on the Main dispatcher, is shared with preferenceKey and companionController, and is
     * cancelled in destroy.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val preferenceKey = PreferenceKey(maxEvents, scope)
    val componentContainer: ComponentContainer
    val eventFlow: MutableSharedFlow<DecEvent>
    val events: MutableSharedFlow<DecEvent>
    val content: String
    val options: DecOptions
    val companionController: CompanionController

    init {
        // Each optional tracking URL becomes a single-element list, or an empty one when absent.
        val impressionUrls = dec.impressionUrl?.let { listOf(it) } ?: emptyList()
        val clickUrls = dec.clickUrl?.let { listOf(it) } ?: emptyList()
        val closeUrls = dec.closeUrl?.let { listOf(it) } ?: emptyList()
        val buttonTracker = EnvironmentConfig()
        val vastTracker = createVastTracker()
        val container = ComponentContainer(customUserEventBuilderService, impressionUrls, clickUrls, closeUrls, buttonTracker, vastTracker)
        this.componentContainer = container
        // With no replay or buffer, emit suspends until every current collector takes the event,
        // and an event emitted while nothing collects is dropped. eventFlow and events both refer
        // to this one flow.
        val flow = MutableSharedFlow<DecEvent>()
        this.eventFlow = flow
        this.events = flow
        this.content = dec.content
        this.options = DecOptions(dec.countdownSeconds, dec.closeButton, dec.ctaButton, dec.progressBar)
        // When sdkParams is null, every companion argument is null rather than the call failing.
        this.companionController = CompanionController(sdkParams?.companionAd, sdkParams?.width, sdkParams?.height, sdkParams?.clickThroughUrl, scope, context, customUserEventBuilderService, externalLinkHandler, null, null)
    }

    /**
     * Cancels the shared scope first, then destroys the companion controller.
     */
    override fun destroy() {
        this.scope.cancel()
        this.companionController.destroy()
    }

    override fun countdownState() = this.preferenceKey.state
    override fun reset() {
        this.preferenceKey.reset()
    }
}
