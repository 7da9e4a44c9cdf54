/*
 * Builds and manages the launch splash overlay. show creates an image view from a named drawable,
 * which a network fetch can replace, and an indeterminate spinner. It then posts the display step
 * to the main thread with a fade listener. hideAfterTimeout uses the hiding flag to stop
 * overlapping hides and posts the hide work to the main looper. hide makes the views invisible,
 * removes them from the window manager and clears both flags.
 */
package splash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.MultiTypeRunnable;
import androidx.appcompat.app.AppCompatActivity;

import app.runner.ResolvableResult;

import app.ui.MultiTypeTask;

import com.applovin.impl.MainThreadStep;
import com.getcapacitor.Logger;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.telrenix.forceteller.R;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import tasks.MultiTypeCallback;

/**
 * Orchestrates display of the launch splash screen.
 */
public final class SplashScreen {
    /**
     * Captured in show and used by hide to remove views, so hide depends on show having run first.
     */
    public WindowManager windowManager;
    public Context context;
    /**
     * True from the moment a hide is posted until hide finishes, so repeated requests in between
     * post nothing.
     */
    public boolean hiding;
    /**
     * Set by the fade listener when the fade ends. It makes show resolve at once and turns on the
     * timeout debug message below.
     */
    public boolean autoHidden;
    public ImageView splashImage;
    public ProgressBar spinner;
    public SplashConfig splashConfig;

    /**
     * Starts hiding the splash image on the main thread if it is attached and not already hiding.
     */
    public final void hideAfterTimeout(final int duration, final boolean path) {
        // The message is logged only for the timeout path, and only after the fade already marked
        // the splash auto-hidden.
        if (path && autoHidden) {
            Logger.debug("SplashScreen was automatically hidden after the launch timeout. You should call `SplashScreen.hide()` as soon as your web app is loaded (or increase the timeout).Read more at https://capacitorjs.com/docs/apis/splash-screen#hiding-the-splash-screen");
        }
        if (!hiding) {
            View imageView = splashImage;
            // A view with no parent was never attached or has already been removed, so nothing is
            // posted and hiding stays false.
            if (imageView != null && imageView.getParent() != null) {
                hiding = true;
                final var listener = new MultiTypeCallback(this, 2);

                final var local = this.context;
                // Posting to the context's main looper keeps view work on the UI thread whatever
                // thread calls this. hiding was set first, so a second call made before this runs
                // is ignored.
                new Handler(local.getMainLooper()).post(new MultiTypeRunnable(this, duration, 8, listener));
            }
        }
    }

    /**
     * Prepares the splash image view and spinner, loading a remote image if configured, then posts the show step.
     */
    public final void show(AppCompatActivity activity, SplashOptions options, ResolvableResult callback, boolean hideAfterFade) {
        final var windowService = activity.getSystemService(Context.WINDOW_SERVICE);
        // The window manager is stored even when the activity is finishing and the method returns
        // right after.
        windowManager = (WindowManager) windowService;

        if (activity.isFinishing()) {
            return;
        }

        var ctx = context;
        var cfg = splashConfig;

        // A missing splash drawable skips the image and spinner setup
        splash:
        {
            // Views are created only once; later show calls reuse the existing image view and
            // spinner and skip the drawable lookup.
            if (splashImage == null) {
                Resources res = ctx.getResources();
                String resourceName = cfg.drawableName;
                String resourceType = "drawable";

                // getIdentifier returns 0 when no drawable has that name, and getDrawable with 0
                // then throws NotFoundException, which the catch below handles.
                int resId = res.getIdentifier(resourceName, resourceType, ctx.getPackageName());

                Drawable found;
                try {
                    found = ctx.getResources().getDrawable(resId, ctx.getTheme());
                } catch (Resources.NotFoundException e) {
                    Logger.warn("No splash screen found, not displaying");
                    // Leaving the labelled block still reaches the autoHidden check and the posted
                    // display step, with splashImage left null.
                    break splash;
                }
                Drawable validated = found;

                // Animated drawables are started now so they are already running when shown. In a
                // layer list, only the layers that are Animatable are started; for example, with
                // three layers where only the second animates, just that one starts.
                if (validated instanceof Animatable) {
                    ((Animatable) validated).start();
                }
                if (validated instanceof LayerDrawable) {
                    var layered = (LayerDrawable) validated;

                    int count = layered.getNumberOfLayers();
                    for (int i = 0; i < count; i++) {
                        Drawable layer = layered.getDrawable(i);
                        if (layer instanceof Animatable) {
                            ((Animatable) layer).start();
                        }
                    }
                }

                // Create the image view to hold the drawable
                splashImage = new ImageView(ctx);
                splashImage.setFitsSystemWindows(true);

                // Obey fullscreen and lowProfile options
                if (cfg.fullscreen) {
                    // fullscreen is checked first, so when both options are set, lowProfile has no
                    // effect.
                    splashImage.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else if (cfg.lowProfile) {
                    splashImage.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                splashImage.setDrawingCacheEnabled(true);
                if (cfg.backgroundColor != null) {
                    splashImage.setBackgroundColor(cfg.backgroundColor);
                }
                splashImage.setScaleType(cfg.scaleType);

                var remoteRes = ctx.getResources();
                // A non-empty remote_splash_url resource switches to fetching the image over the
                // network instead of showing the local drawable.
                var imageUrl = remoteRes.getString(R.string.remote_splash_url);

                if (imageUrl == null || imageUrl.isEmpty()) {
                    splashImage.setImageDrawable(validated);
                } else {
                    // FORCE_NETWORK bypasses the HTTP cache so each show fetches a fresh copy.
                    OkHttpClient client = new OkHttpClient();

                    Request request = new Request.Builder()
                            .url(imageUrl)
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .get().build();

                    Call call = client.newCall(request);

                    var cb = new MultiTypeTask(this, activity, validated);
                    // The request is queued asynchronously through the Firebase Performance
                    // wrapper, so show carries on and posts the display step before any response
                    // arrives; until then the image view has no drawable set.
                    FirebasePerfOkHttpClient.enqueue(call, cb);
                }
            }

            if (spinner == null) {
                if (cfg.spinnerStyle != null) {
                    // The third constructor argument is a default style attribute, so spinnerStyle
                    // selects the progress bar style.
                    spinner = new ProgressBar(ctx, null, cfg.spinnerStyle);
                } else {
                    spinner = new ProgressBar(ctx);
                }

                spinner.setIndeterminate(true);

                if (cfg.spinnerTint != null) {
                    // All four state sets map to one tint. Every view state matches either the
                    // enabled or the disabled entry, so the spinner keeps a single colour whatever
                    // its state.
                    int[][] states = new int[][]{
                        new int[]{ // enabled
                            android.R.attr.state_enabled
                        },
                        new int[]{ // disabled
                            -android.R.attr.state_enabled
                        },
                        new int[]{ // unchecked
                            -android.R.attr.state_checked
                        },
                        new int[]{ // pressed
                            android.R.attr.state_pressed
                        }
                    };

                    int tint = cfg.spinnerTint;

                    ColorStateList tintList = new ColorStateList(states, new int[]{tint, tint, tint, tint});

                    spinner.setIndeterminateTintList(tintList);
                }
            }
        }

        // When the splash already auto-hid, a repeated show resolves the caller immediately and
        // displays nothing.
        if (autoHidden) {
            callback.call.resolve();
            return;
        }

        // The listener carries the options and hideAfterFade so that, when the fade ends, it can
        // schedule the timeout task or resolve the call.
        var listener = new SplashFadeListener(this, options, hideAfterFade, callback);

        // Window and view changes run through the main looper, so show may be called from any
        // thread; the posted step receives the fade listener for its animation.
        new Handler(ctx.getMainLooper()).post(new MainThreadStep(this, activity, options, listener, 21));
    }

    /**
     * Hides the splash image and its spinner; the spinner is removed from the window only when {@code path} is set.
     */
    public final void hide(boolean path) {
        // only when the spinner is still attached
        View spin = spinner;
        if (spin != null && spin.getParent() != null) {
            spinner.setVisibility(View.INVISIBLE);
            // With path false the spinner stays attached but invisible, so the parent check still
            // passes on the next hide.
            if (path) {
                windowManager.removeView(spinner);
            }
        }
        // only when the image is still attached
        View image = splashImage;
        if (image != null && image.getParent() != null) {
            splashImage.setVisibility(View.INVISIBLE);
            windowManager.removeView(splashImage);
        }

        // Both flags are cleared even when nothing was removed, so hideAfterTimeout can post again
        // and show is no longer short-circuited by autoHidden.
        hiding = false;
        autoHidden = false;
    }
}
