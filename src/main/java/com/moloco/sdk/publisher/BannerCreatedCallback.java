/*
 * Routes a (Banner, AdCreateError) result pair to one of three sample handlers in MolocoSamplesKt,
 * chosen by the kind fixed at construction, and returns that handler's result. The same
 * FrameLayout is passed along on every call.
 */
package com.moloco.sdk.publisher;

import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

/** Passes a banner creation result to the sample handler selected by {@code kind}. */
public final class BannerCreatedCallback implements Function2 {
    public final int kind;
    public final FrameLayout layout;

    public BannerCreatedCallback(FrameLayout frameLayout, int i) {
        this.kind = i;
        this.layout = frameLayout;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Banner banner = (Banner) obj;
        MolocoAdError.AdCreateError adCreateError = (MolocoAdError.AdCreateError) obj2;
        // Only 0 and 1 are matched exactly; any other kind, negative values included, falls
        // through to the MREC handler.
        switch (i) {
            case 0:
                return MolocoSamplesKt.onBannerCreated(this.layout, banner, adCreateError);
            case 1:
                return MolocoSamplesKt.onTabletBannerCreated(this.layout, banner, adCreateError);
            default:
                return MolocoSamplesKt.onMrecCreated(this.layout, banner, adCreateError);
        }
    }
}
