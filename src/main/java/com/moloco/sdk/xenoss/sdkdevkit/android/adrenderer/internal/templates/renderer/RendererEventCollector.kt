package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class RendererEventCollector(
    private val webView: RendererWebView
) {
    // Waits for the first combined value of the client's flows that passes the check.
    suspend fun collect(): Boolean {
        val client = webView.webViewClient
        // Completes once the page has loaded or an error is set. The result is always true; it
        // only signals that loading ended.
        return combine(client.isPageLoaded, client.loadError) { isLoaded, error ->
            isLoaded || error != null
        }.first { it }
    }
}
