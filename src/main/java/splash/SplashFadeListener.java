/*
 * Animator listener that acts only when the splash fade ends; its other three callbacks do
 * nothing. At the end it marks the owning SplashScreen as auto-hidden. It then either schedules a
 * follow-up task after the configured timeout or resolves the pending call at once.
 */
package splash;

import app.runner.ResolvableResult;

import android.animation.Animator;
import android.os.Handler;

public final class SplashFadeListener implements Animator.AnimatorListener {
    public final ResolvableResult callback;
    public final boolean hideAfterFade;
    public final SplashOptions options;
    public final SplashScreen owner;

    public SplashFadeListener(SplashScreen owner, SplashOptions options, boolean hideAfterFade, ResolvableResult callback) {
        this.owner = owner;
        this.options = options;
        this.hideAfterFade = hideAfterFade;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Set before branching, so a later show call sees the flag and resolves immediately
        // instead of displaying again.
        owner.autoHidden = true;

        var shouldAutoHide = options.autoHide;
        var local = callback;

        if (shouldAutoHide) {
            // new Handler() binds to this thread's looper. With the default timeoutMs of 3000, the
            // task runs three seconds after the fade ends, and it receives the callback instead of
            // the callback being resolved here.
            new Handler().postDelayed(new androidx.fragment.app.SplashAutoHideTask(this, options, hideAfterFade, local, 9), options.timeoutMs.intValue());
            return;
        }
        // Without auto-hide the call is resolved right away; a null callback is simply skipped.
        if (local != null) {
            local.call.resolve();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
