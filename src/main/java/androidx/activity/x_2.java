package androidx.activity;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;

/**
 * These helpers use framework members added in API 28 or later, so callers must guard on SDK_INT.
 */
public abstract class x_2 {
    public static void u(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 1;
    }

    public static void D(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 3;
    }

    public static PrecomputedText.Params.Builder k(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * weight must lie between 1 and 1000, or Typeface.create throws IllegalArgumentException.
     */
    public static Typeface e(int weight, boolean italic) {
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static void q(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void B(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static void t(PrecomputedText.Params.Builder builder) {
        // The built Params is discarded.
        builder.build();
    }

    public static void r(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void p(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void C(AnimatedImageDrawable drawable) {
        // A repeat count of 0 plays the animation once without repeating.
        drawable.setRepeatCount(0);
    }
}
