/*
 * Selects its behavior by kind. A nonzero kind builds a kind-0 copy with the same captured values
 * and passes it, wrapped by uo.a_2.k under key -126697744, to ThemeKt.adTheme. Kind 0 keeps a
 * MutableState seeded from the state's value and runs a CanCloseStateCollector effect over both
 * states. It then gets ad data from the content callback and calls renderWebViewContent.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;

import k0.a1_2;
import k0.d0_2;
import k0.w0_2;
import k0.w_2;
import k0.x_2;
import k0.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ou.b1_2;
import ou.v1_2;

public final class WebViewLambda implements Function2 {
    public final int kind;                  // 0 renders the web view content, any other kind wraps it in the theme
    public final b1_2 state;
    public final WebView webView;
    public final int flags;
    public final Function1 onEvent;
    public final Function0 onClose;
    public final long duration;
    public final Function2 content;
    public final AdRenderer adRenderer;
    public final g2.d_2 density;
    public final boolean visible;

    public WebViewLambda(b1_2 state, WebView webView, int flags, Function1 onEvent, Function0 onClose, long duration, Function2 content, AdRenderer adRenderer, g2.d_2 density, boolean visible, int kind) {
        this.kind = kind;
        this.state = state;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.duration = duration;
        this.content = content;
        this.adRenderer = adRenderer;
        this.density = density;
        this.visible = visible;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
            {
                w_2 comp = (w_2) composer;
                int mask = ((Number) changed).intValue();
                // When the low two bits of changed equal 2 and comp.w() is true, only comp.L()
                // runs. Changed 2 or 6 can take this path; changed 0 or 1 never does.
                if ((mask & 3) == 2 && comp.w()) {
                    comp.L();
                } else {
                    a1_2 local = x_2.a;
                    comp.R(1335678415);
                    Object cached = comp.y();
                    // The MutableState is created only when comp.y returns the k0.i_2.a marker. It
                    // is seeded with the state's value at that moment and w0_2.e, then handed to
                    // comp.c0. While comp.y returns that object, a later change in state does not
                    // reseed it.
                    if (cached == k0.i_2.a) {
                        cached = d0_2.y(((v1_2) this.state).getValue(), w0_2.e);
                        comp.c0(cached);
                    }
                    MutableState canCloseState = (MutableState) cached;
                    comp.p(false);
                    Unit traceValue = Unit.a;
                    comp.R(1335682252);
                    // The | means both comp.e calls always run. A new CanCloseStateCollector is
                    // built when either returns true or the marker comes back.
                    boolean dependencyChanged = comp.e(canCloseState) | comp.e(this.state);
                    Object effectLambda = comp.y();
                    if (dependencyChanged || effectLambda == k0.i_2.a) {
                        effectLambda = new CanCloseStateCollector(canCloseState, this.state, null);
                        comp.c0(effectLambda);
                    }
                    comp.p(false);
                    Function2 collectorFn = (Function2) effectLambda;
                    d0_2.f(traceValue, comp, collectorFn);
                    // The content callback is called with the composer and 0, and it must return a
                    // cu.a_2 or the cast throws.
                    cu.a_2 adContentData = (cu.a_2) this.content.invoke(comp, 0);
                    float densityValue = density.a;
                    // renderWebViewContent gets canCloseState rather than the raw state, a null
                    // modifier, and density.a in the position WebViewContentLambda names alpha.
                    MraidAdContainerScreenKt.renderWebViewContent(this.webView, this.flags, canCloseState, this.onEvent,
                            this.onClose, null, this.duration, adContentData,
                            this.adRenderer, densityValue, this.visible, comp, 384);
                }
                return Unit.a;
            }
            default:
            {
                w_2 comp = (w_2) composer;
                int mask = ((Number) changed).intValue();
                if ((mask & 3) == 2 && comp.w()) {
                    comp.L();
                } else {
                    a1_2 local = x_2.a;
                    boolean visibleFlag = this.visible;
                    // The copy uses kind 0, so invoking it runs the first branch instead of
                    // building another wrapper.
                    WebViewLambda displayLambda = new WebViewLambda(this.state, this.webView, this.flags, this.onEvent,
                            this.onClose, this.duration, this.content, this.adRenderer, this.density, visibleFlag, 0);
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.ThemeKt.adTheme(false,
                            uo.a_2.k(comp, -126697744, displayLambda), comp, 48);
                }
                return Unit.a;
            }
        }
    }
}
