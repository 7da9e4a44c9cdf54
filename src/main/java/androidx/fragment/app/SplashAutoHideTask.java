package androidx.fragment.app;

import app.runner.ResolvableResult;

import splash.SplashFadeListener;
import splash.SplashOptions;

/**
 * Delayed runnable; kind picks what the fields hold. Kind 9 is the splash screen's auto-hide after
 * its timeout: it starts the fade-out, then resolves the waiting call, if any.
 */
public final class SplashAutoHideTask implements Runnable {
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final int kind;

    public SplashAutoHideTask(Object first, Object second, boolean flag, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                SplashFadeListener listener = (SplashFadeListener) first;
                SplashOptions options = (SplashOptions) second;
                ResolvableResult callback = (ResolvableResult) third;
                // flag tells a launch splash, whose auto-hide is logged as a hint.
                listener.owner.hideAfterTimeout(options.fadeDurationMs, flag);
                if (callback != null) {
                    callback.call.resolve();
                }
            }
        }
    }
}
