/*
 * Implements the fullscreen view factory by casting its nine untyped arguments to a context, web
 * view, content index, close state, callbacks, button state, spacing and action flag. It then
 * returns a ComposeView whose content is a WebViewLambda built from them plus the renderer's own
 * contentKey and content.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ButtonState

import fullscreen.FullscreenViewFactory

import ou.b1_2

internal class ComposeWebViewRenderer(private val contentKey: Long, private val content: Function2<*, *, *>) : FullscreenViewFactory {
    override fun create(p1: Any?, p2: Any?, p3: Int?, p4: Any?, p5: Any?, p6: Function0<*>, p7: Any?, p8: Any?, p9: Any?): Any? {
        val context = p1 as Context
        val webView = p2 as WebView
        // A null p3 throws here, and any argument of the wrong type makes its cast throw.
        val contentIndex = p3!!.toInt()
        @Suppress("UNCHECKED_CAST")
        val canClose = p4 as b1_2<Boolean>
        val onButtonRendered = p5 as Function1<*, *>
        val onClose = p6
        val buttonState = p7 as ButtonState
        val spacing = p8 as Dp
        val canInvokeAction = p9 as Boolean
        return ComposeView(context).apply {
            setId(R.id.moloco_fullscreen_ad_view_id)
            setContent(composableLambdaInstance(-1932677773, true, WebViewLambda(canClose, webView, contentIndex, onButtonRendered, onClose, contentKey, content, buttonState, spacing, canInvokeAction, 1)))
        }
    }
}
