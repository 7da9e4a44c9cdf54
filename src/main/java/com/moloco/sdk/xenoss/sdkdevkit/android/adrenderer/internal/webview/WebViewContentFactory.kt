/*
 * Acts as a view factory that takes a Context and delegates to the given FullscreenViewFactory,
 * passing the stored web view, close state, callbacks and button state, and returns the created
 * View.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ButtonState

import fullscreen.FullscreenViewFactory

import ou.b1_2

internal class WebViewContentFactory(private val contentRenderer: FullscreenViewFactory, private val webView: WebView, private val contentIndex: Int, private val canClose: b1_2<Boolean>, private val onButtonRendered: Function1<*, *>, private val buttonState: ButtonState, private val onClose: () -> Unit, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val contentRenderer = contentRenderer
        val context = p1 as Context
        val webView = webView
        val contentIndex = contentIndex
        val canClose = canClose
        val onButtonRendered = onButtonRendered
        // kind selects the close behaviour. Kind 0 passes 1 to ConditionalInvokeAction and sets
        // canInvokeAction false; any other kind, for example 2, passes 3 and sets it true.
        val action = ConditionalInvokeAction(canClose, onClose, if (kind == 0) 1 else 3)
        val buttonState = buttonState
        val spacing = buttonSpacing
        val canInvokeAction = kind != 0
        return contentRenderer.create(context, webView, contentIndex, canClose, onButtonRendered, action, buttonState, spacing, canInvokeAction) as View
    }
}
