/*
 * Holds an activity, web view, flags, event and close callbacks, a config and an ad renderer. On
 * each invoke it passes them all to MraidAdContainerScreenKt.renderWebViewAdScreen with the
 * composer cast to w_2 and the constant 1, then returns Unit.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityWebViewLambda implements Function2 {
    public final Activity activity;
    public final WebView webView;
    public final int flags;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final cu.j_2 config;
    public final AdRenderer adRenderer;

    /**
     * The trailing changed argument is accepted but not stored, so it has no effect on any later
     * call.
     */
    public ActivityWebViewLambda(Activity activity, WebView webView, int flags, Function1 onEvent, Function0 onClose, cu.j_2 cfg, AdRenderer adRenderer, int changed) {
        this.activity = activity;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.config = cfg;
        this.adRenderer = adRenderer;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        w_2 comp = (w_2) composer;
        MraidAdContainerScreenKt.renderWebViewAdScreen(this.activity, this.webView, this.flags, this.onEvent, this.onClose, this.config, this.adRenderer, comp, 1);
        return Unit.a;
    }
}
