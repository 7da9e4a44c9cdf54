/*
 * Holds what renderMraidAdScreen needs: an activity, presenter, web view, flags, event and close
 * callbacks, config, renderer, ad state and ad data. On invoke it passes them in that order, with
 * the composer cast to w_2 and the constant 24577, and returns Unit.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdPresenter;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FullscreenWebViewLambda implements Function2 {
    public final Activity activity;
    public final AdPresenter adPresenter;
    public final WebView webView;
    public final int flags;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final cu.j_2 config;
    public final AdRenderer adRenderer;
    public final cu.a_2 adState;
    public final r0.d_2 adData;

    /**
     * The final changed argument is not kept. Invoke always supplies 24577 in its place, whatever
     * value was given here.
     */
    public FullscreenWebViewLambda(Activity activity, AdPresenter adPresenter, WebView webView, int flags, Function1 onEvent, Function0 onClose, cu.j_2 cfg, AdRenderer adRenderer, cu.a_2 adState, r0.d_2 adData, int changed) {
        this.activity = activity;
        this.adPresenter = adPresenter;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.config = cfg;
        this.adRenderer = adRenderer;
        this.adState = adState;
        this.adData = adData;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        w_2 comp = (w_2) composer;
        MraidAdContainerScreenKt.renderMraidAdScreen(this.activity, this.adPresenter, this.webView, this.flags, this.onEvent, this.onClose, this.config, this.adRenderer, this.adState, this.adData, comp, 24577);
        return Unit.a;
    }
}
