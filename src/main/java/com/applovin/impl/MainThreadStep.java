package com.applovin.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import app.ui.MultiTypeTask;

import com.getcapacitor.Logger;

import okhttp3.Response;
import okhttp3.ResponseBody;

import splash.DrawableApplier;
import splash.SplashFadeListener;
import splash.SplashOptions;
import splash.SplashScreen;

/**
 * Runnable for deferred main-thread steps; kind picks the step and what the fields hold.
 */
public final class MainThreadStep implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public MainThreadStep(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
                showSplash((SplashScreen) first, (Activity) second, (SplashOptions) third, (SplashFadeListener) fourth);
                break;
            case 23:
                // An in-app campaign's view was taken off the activity: none is visible now.
                app.inapp2.InAppLockHolder.isInAppVisible = false;
                break;
            default:
                applyRemoteSplash((MultiTypeTask) first, (Response) second, (Drawable) third, (Activity) fourth);
        }
    }

    /**
     * Kind 21: puts the splash image over the activity's window and fades it in over
     * options.fadeStartMs; the listener takes the end of the fade. The spinner goes on top, shown
     * only when the config asks for it.
     */
    private static void showSplash(SplashScreen owner, Activity activity, SplashOptions options, SplashFadeListener listener) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.flags = activity.getWindow().getAttributes().flags;
        params.format = PixelFormat.TRANSLUCENT;
        try {
            owner.windowManager.addView(owner.splashImage, params);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Logger.debug("Could not add splash view");
            return;
        }
        owner.splashImage.setAlpha(0f);
        owner.splashImage.setVisibility(View.VISIBLE);
        owner.splashImage.animate().alpha(1f).setInterpolator(new LinearInterpolator())
                .setDuration(options.fadeStartMs).setListener(listener).start();

        if (owner.spinner != null) {
            if (owner.spinner.getParent() != null) {
                owner.windowManager.removeView(owner.spinner);
            }
            WindowManager.LayoutParams spinnerParams = new WindowManager.LayoutParams();
            spinnerParams.copyFrom(params);
            spinnerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            spinnerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            owner.spinner.setVisibility(View.INVISIBLE);
            owner.windowManager.addView(owner.spinner, spinnerParams);
            if (owner.splashConfig.showSpinner) {
                owner.spinner.setAlpha(0f);
                owner.spinner.setVisibility(View.VISIBLE);
                owner.spinner.animate().alpha(1f).setInterpolator(new LinearInterpolator())
                        .setDuration(options.fadeStartMs).start();
            }
        }
    }

    /**
     * Kind 22: shows the downloaded splash image; a failed response, or one that is not an image,
     * keeps the local drawable.
     */
    private static void applyRemoteSplash(MultiTypeTask holder, Response response, Drawable local, Activity activity) {
        Drawable shown = local;
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap != null) {
                    shown = new BitmapDrawable(activity.getResources(), bitmap);
                }
            }
        } catch (RuntimeException e) {
            Logger.warn("Remote splash image could not be read");
        }
        new DrawableApplier(holder, shown, 0).run();
    }
}
