/*
 * Posting this Runnable to a Handler makes the image change run on that handler's thread. It reads
 * the SplashScreen from the task's third slot; a cast failure occurs if that slot holds another
 * type.
 */
package splash;

import android.graphics.drawable.Drawable;

import app.ui.MultiTypeTask;

/**
 * Runnable that applies a Drawable to the SplashScreen image view.
 */
public final class DrawableApplier implements Runnable {
    public final int mode;
    public final MultiTypeTask holder;
    public final Drawable drawable;

    public DrawableApplier(MultiTypeTask holder, Drawable drawable, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Both branches, mode 0 and every other mode, end in the same setImageDrawable call on the
        // splash image.
        switch (mode) {
            case 0: {
                var local = (SplashScreen) holder.third;
                local.splashImage.setImageDrawable(drawable);
                break;
            }

            default: {
                var cp = holder.third;
                var impl = (SplashScreen) cp;

                impl.splashImage.setImageDrawable(this.drawable);
            }
        }
    }
}
