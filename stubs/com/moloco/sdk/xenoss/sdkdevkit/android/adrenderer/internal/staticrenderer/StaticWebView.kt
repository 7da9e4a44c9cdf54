// Stands in for Moloco's static-ad web view (obfuscated name; Moloco is not served): a web view that
// reports a tapped link as a click-through (clickthroughEvent) and a load failure (errorEvent).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.moloco.sdk.internal.services.ClickthroughService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.BaseWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.WebViewUiOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class StaticWebView(
    context: Context,
    private val clickService: ClickthroughService,
    @Suppress("UNUSED_PARAMETER") options: WebViewUiOptions,
    @Suppress("UNUSED_PARAMETER") debug: Boolean,
    @Suppress("UNUSED_PARAMETER") timeoutSeconds: Int,
) : BaseWebView(context) {
    private val clicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val errors = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    val clickthroughEvent: SharedFlow<Unit> = clicks
    val errorEvent: SharedFlow<Any?> = errors

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                clickService.linkHandler.open(request.url.toString())
                clicks.tryEmit(Unit)
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                errors.tryEmit(error)
            }
        }
    }
}
