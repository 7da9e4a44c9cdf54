/*
 * Picks what to draw for one AdContent value. Loading, idle and null content draw nothing. Text
 * content goes to h5.e_2.b. Web view content gets a WebViewContentFactory built from the captured
 * values, or a reused one, which is handed to xa.t_2.a. Any other non-null subtype throws ot.n_2.
 * Each branch opens with comp.R and its own integer key and closes with comp.p(false).
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import app.offerwall.action.o0_2;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.IdleAdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LoadingAdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.TextAdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.WebViewAdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.a1_2;
import k0.w_2;
import k0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ou.b1_2;

public final class WebViewAdContentRenderer implements cu.d_2 {
    public final cu.j_2 config;
    public final WebView webView;
    public final int flags;
    public final b1_2 adState;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final AdRenderer adRenderer;

    public WebViewAdContentRenderer(cu.j_2 cfg, WebView webView, int flags,
                                    b1_2 adState, Function1 onEvent, Function0 onClose, AdRenderer adRenderer) {
        this.config = cfg;
        this.webView = webView;
        this.flags = flags;
        this.adState = adState;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.adRenderer = adRenderer;
    }

    @Override
    public Object invoke(Object slot, Object composer, Object modifier) {
        AdContent adContent = (AdContent) slot;
        w_2 comp = (w_2) composer;
        int mask = ((Number) modifier).intValue();
        // When bits 0x6 of the mask are clear, comp.e(adContent) adds 4 if true or 2 if false. The
        // result is masked with 0x13, and the body is skipped via comp.L() only if that equals 18
        // and comp.w() is true. Example: mask 16 with comp.e false gives 18, so the skip is
        // possible. Mask 16 with comp.e true gives 20, masked to 16, so rendering proceeds.
        if ((((mask & 0x0006) == 0 ? mask | (comp.e(adContent) ? 4 : 2) : mask) & 0x0013) == 18 && comp.w()) {
            comp.L();
        } else {
            a1_2 local = x_2.a;
            if (adContent instanceof LoadingAdContent) {
                comp.R(1825931895);
                comp.p(false);
            } else if (adContent instanceof IdleAdContent) {
                comp.R(1825994391);
                comp.p(false);
            } else if (adContent instanceof TextAdContent) {
                comp.R(-1880756851);
                String errorText = ((TextAdContent) adContent).text;
                h5.e_2.b(errorText, null, null,
                        o0_2.a(v0.i_2.a), comp, 3504);
                comp.p(false);
            } else if (adContent instanceof WebViewAdContent) {
                comp.R(-1880747644);
                comp.R(-1880746209);
                // Bitwise | rather than || means every comp.e and comp.c call runs on each pass,
                // whatever the earlier results are.
                boolean changed = comp.e(this.config) | comp.e(this.webView) | comp.c(this.flags)
                        | comp.e(this.adState) | comp.e(this.onEvent) | comp.e(this.onClose)
                        | comp.e(this.adRenderer);
                Object cachedProvider = comp.y();
                // A new factory is built only when one of those calls returns true or comp.y
                // returns the k0.i_2.a marker. The new factory is handed to comp.c0; otherwise the
                // object from comp.y is cast and used.
                if (changed || cachedProvider == k0.i_2.a) {
                    WebViewContentFactory factory = new WebViewContentFactory(this.config, this.webView, this.flags,
                            this.adState, this.onEvent, this.adRenderer, this.onClose, 1);
                    comp.c0(factory);
                    cachedProvider = factory;
                }
                Function1 contentFactory = (Function1) cachedProvider;
                comp.p(false);
                xa.t_2.a(contentFactory, null, null, comp, 0, 6);
                comp.p(false);
            } else if (adContent != null) {
                comp.R(-1880762669);
                comp.p(false);
                // This is reached only for an AdContent subtype that none of the branches above
                // match.
                throw new ot.n_2(0);
            } else {
                comp.R(1826950307);
                comp.p(false);
            }
        }
        return Unit.a;
    }
}
