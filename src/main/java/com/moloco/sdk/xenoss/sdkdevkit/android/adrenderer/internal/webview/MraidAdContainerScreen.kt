/*
 * Hosts an ad WebView inside full-screen Compose layouts on a black background. The two Activity
 * screens keep a close-permission flow that starts true only for a zero delay. They hand that
 * flow, the WebView and the callbacks to the renderer's createView inside an AndroidView, and
 * register a handler that calls onClose only once the flow is true. The MRAID screen also follows
 * the view model's ad view state, crossfading the web view on each change and drawing an overlay
 * above it. AdWebViewContent lays out the WebView, an optional countdown-gated close control and a
 * bottom-start privacy button.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.webkit.WebView

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView

import com.moloco.sdk.service_locator.ExternalLinkHandlerProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonRendered
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyPolicyButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownTimer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

import countdown.CountdownDuration

import kotlinx.coroutines.flow.MutableStateFlow

import overlay.MraidAdOverlay

import render.AdWebViewRenderer
import render.CloseButtonRenderer

import widget.AdWebView

const val buttonSpacing = 12f

@Composable
fun Activity.WebViewAdContainerScreen(
    webView: WebView,
    firstDelayMillis: Int,
    onButtonRendered: (ButtonRendered) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdWebViewRenderer,
    adScope: AdScope?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Closing is allowed right away when there is no delay.
        val canClose = remember(firstDelayMillis) { MutableStateFlow(firstDelayMillis == 0) }

        // The factory runs when the AndroidView first enters composition, so the renderer builds
        // its view once for that AndroidView and gets the same canClose flow that the handler
        // below reads.
        AndroidView(
            factory = { context ->
                adWebViewRenderer.createView(
                    context,
                    webView,
                    firstDelayMillis,
                    canClose,
                    onButtonRendered,
                    adScope,
                    onClose,
                )
            },
        )

        // The flag is read when the handler fires, not when it is registered: with a 3000 ms delay
        // nothing happens until the flow is set to true, while a 0 delay lets it close at once.
        com.facebook.appevents.i_2.a(false) {
            if (canClose.value) onClose()
        }
        com.bumptech.glide.c_2.f(this@WebViewAdContainerScreen)
    }
}

@Composable
fun Activity.MraidAdContainerScreen(
    adViewModel: AdViewModel,
    webView: WebView,
    firstDelayMillis: Int,
    onButtonRendered: (ButtonRendered) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdWebViewRenderer,
    adScope: AdScope?,
    closeButton: CloseButtonRenderer?,
    overlay: ComposableLambda?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag("MraidAdContainerScreen"),
    ) {
        // Closing is allowed right away when there is no delay.
        val canClose = remember(firstDelayMillis) { MutableStateFlow(firstDelayMillis == 0) }
        // Collecting as state recomposes this screen each time the view model emits a new ad view
        // state.
        val adViewState = adViewModel.adViewState.collectAsState()

        // Crossfade keys on the state value, so a new state animates between content slots, and
        // each slot's AndroidView makes its own factory call.
        Crossfade(adViewState.value) {
            AndroidView(
                factory = { context ->
                    adWebViewRenderer.createView(
                        context,
                        webView,
                        firstDelayMillis,
                        canClose,
                        onButtonRendered,
                        adScope,
                        onClose,
                    )
                },
            )
        }

        // Composed after the web view inside the Box so it is drawn on top; it gets the current
        // state, the optional overlay content and the optional close button renderer.
        MraidAdOverlay(adViewModel, adViewState.value, overlay, closeButton)

        // Same gate as the plain screen: onClose runs only once canClose holds true.
        com.facebook.appevents.i_2.a(false) {
            if (canClose.value) onClose()
        }
        com.bumptech.glide.c_2.f(this@MraidAdContainerScreen)
    }
}

@Composable
fun AdWebViewContent(
    webView: WebView,
    firstDelayMillis: Int,
    canClose: MutableState<Boolean>,
    onButtonRendered: (ButtonRendered) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    closeButton: CloseButtonRenderer?,
    adScope: AdScope?,
    buttonPadding: Dp,
    closeButtonEnabled: Boolean,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
    ) {
        // The WebView fills the Box first so the buttons composed after it are drawn above it.
        AdWebView(webView, Modifier.fillMaxSize(), adScope)

        // With no close button renderer, no countdown is created and only the privacy button is
        // added.
        closeButton?.let {
            // Keyed on the delay so the timer survives recomposition; a negative delay is clamped
            // to zero, so -500 becomes 0 while 3000 stays 3000.
            val countdown = remember(firstDelayMillis) {
                CountdownTimer(CountdownDuration(if (firstDelayMillis < 0) 0 else firstDelayMillis))
            }
            // Receives the current canClose value and a callback that sets it to true, so the
            // close permission lives in the caller's MutableState and recomposes this content when
            // it changes.
            com.bumptech.glide.d_2.f(
                countdown,
                canClose.value,
                { canClose.value = true },
                onClose,
                onButtonRendered,
                it,
                closeButtonEnabled,
            )
        }

        val privacyButtonModifier = Modifier
            .align(Alignment.BottomStart)
            .padding(buttonPadding)
        // The link handler is fetched from the service locator on every composition, and the click
        // lambda opens the fixed privacy page with the clicked view's context.
        val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandlerProvider.get()
        val privacyUrl = "https://cdn.adprivacy.example/privacy.html"
        val onPrivacyClick: (Context) -> Unit = { context ->
            externalLinkHandler.open(context, privacyUrl)
        }
        // Typed as a BoxScope extension so the bottom-start alignment modifier built above can be
        // applied inside this Box.
        val privacyButton: @Composable BoxScope.((ButtonRendered) -> Unit) -> Unit = { onRendered ->
            PrivacyPolicyButton(privacyButtonModifier, onPrivacyClick, onRendered)
        }
        // The privacy button reports its rendering through the same onButtonRendered callback as
        // the close control.
        privacyButton(onButtonRendered)
    }
}
