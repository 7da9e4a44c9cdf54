/*
 * Serves as a one-argument lambda whose input type depends on kind: a Context for kind 0 and a
 * DisposableEffectScope otherwise.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.runtime.DisposableEffectScope

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ViewDisposeResult

// Kind 0 wraps the web view in a full-size container; any other kind returns its dispose handler.
internal class WebViewFactory(private val webView: WebView, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val context = p1 as Context
                val webView = webView
                return FrameLayout(context).apply {
                    // A background of 0 is fully transparent, so whatever lies behind the
                    // container shows through where the page paints nothing.
                    webView.setBackgroundColor(0)
                    webView.visibility = View.VISIBLE
                    // -1 is MATCH_PARENT in both directions. addView throws if webView already has
                    // a parent.
                    addView(webView, ViewGroup.LayoutParams(-1, -1))
                }
            }
            else -> {
                p1 as DisposableEffectScope
                return ViewDisposeResult(webView, 1)
            }
        }
    }
}
