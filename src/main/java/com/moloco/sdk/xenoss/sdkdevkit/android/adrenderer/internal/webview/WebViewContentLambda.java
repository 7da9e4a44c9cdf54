/*
 * Holds a web view, flags, a visibility state, event and close callbacks, a modifier, duration, ad
 * data, renderer, alpha and visible flag. On invoke it passes them to
 * MraidAdContainerScreenKt.renderWebViewContent with the composer cast to w_2 and the constant
 * 385, then returns Unit.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.w_2;
import k0.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebViewContentLambda implements Function2 {
    public final WebView webView;
    public final int flags;
    public final MutableState visibleState;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final v0.k modifier;
    public final long duration;
    public final cu.a_2 adData;
    public final AdRenderer adRenderer;
    public final float alpha;
    public final boolean visible;

    /**
     * The changed parameter is dropped, so invoke passes 385 whatever value was given here.
     */
    public WebViewContentLambda(WebView webView, int flags, MutableState visibleState, Function1 onEvent, Function0 onClose, v0.k modifier, long duration, cu.a_2 adData, AdRenderer adRenderer, float alpha, boolean visible, int changed) {
        this.webView = webView;
        this.flags = flags;
        this.visibleState = visibleState;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.modifier = modifier;
        this.duration = duration;
        this.adData = adData;
        this.adRenderer = adRenderer;
        this.alpha = alpha;
        this.visible = visible;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        w_2 comp = (w_2) composer;
        MraidAdContainerScreenKt.renderWebViewContent(this.webView, this.flags, this.visibleState, this.onEvent, this.onClose, this.modifier, this.duration, this.adData, this.adRenderer, this.alpha, this.visible, comp, 385);
        return Unit.a;
    }
}
