/*
 * Thin static wrappers around Android API 28 framework calls. Each method forwards its arguments
 * to one platform method or field and keeps no state. They cover display cutout modes, precomputed
 * text params, a weighted default typeface, job options, view shadow colours and a one-shot image
 * animation.
 */
package androidx.activity;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;

public abstract class Api28Helpers {
    /**
     * Mutates the passed params in place; nothing is applied to a window here.
     */
    public static void setCutoutModeShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 3;
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * Derives the face from Typeface.DEFAULT, so weight and italic apply to the default family
     * only.
     */
    public static Typeface createTypeface(int weight, boolean italic) {
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setOutlineSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    /**
     * The built Params object is discarded; callers see only what build() itself does or throws.
     */
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void setOutlineAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    /**
     * A repeat count of 0 makes the animation play through once without repeating.
     */
    public static void playOnce(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(0);
    }
}
