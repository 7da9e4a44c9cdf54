package tasks;

import android.animation.Animator;

import splash.SplashScreen;

/**
 * Animation listener whose owner and reaction depend on kind; kind 2 ends the splash screen's
 * fade-out by tearing the splash down.
 */
public final class MultiTypeCallback implements Animator.AnimatorListener {
    public final Object owner;
    public final int kind;

    public MultiTypeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            default:
                // The spinner is only hidden, not removed from the window.
                ((SplashScreen) owner).hide(false);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
