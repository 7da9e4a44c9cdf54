/*
 * Holds a web view, modifier and renderer, and on invoke passes them to uo.a_2.d with the composer
 * cast to w_2, then returns Unit.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WebViewRenderLambda implements Function2 {
    public final WebView webView;
    public final v0.k modifier;
    public final AdRenderer adRenderer;
    public final int changedFlags;

    public WebViewRenderLambda(WebView webView, v0.k modifier, AdRenderer adRenderer, int flags) {
        this.webView = webView;
        this.modifier = modifier;
        this.adRenderer = adRenderer;
        this.changedFlags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        w_2 comp = (w_2) composer;
        // The stored flags are ORed with 1 before the call. For example, stored flags 6 become 7,
        // while 1 stays 1.
        int active = this.changedFlags | 1;
        uo.a_2.d(this.webView, this.modifier, this.adRenderer, comp, active);
        return Unit.a;
    }
}
