/*
 * Pre-draw listener that waits until the view can be measured, then detaches itself and resumes
 * the waiting continuation with the measured size.
 */
package app.dimension;

import android.view.ViewTreeObserver;

import listeners.ClickListener;

import runtime.CoroutineDispatchers;
import runtime.SdkInstanceManager;

import viewsize.SizeUtils;

public final class OnPreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Set on the first resume so the continuation is resumed at most once.
     */
    public boolean resumed;
    public final ClickListener continuation;
    public final ViewTreeObserver observer;
    public final ViewDimensionResolver view;

    public OnPreDrawWaiter(ViewDimensionResolver viewResolver, ViewTreeObserver viewTreeObserver, ClickListener clickListener) {
        view = viewResolver;
        observer = viewTreeObserver;
        continuation = clickListener;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        ResolvedSize directDimension = SizeUtils.measureSize(view);
        if (directDimension != null) {
            ViewTreeObserver observer = this.observer;
            // A ViewTreeObserver that is no longer alive throws when listeners are removed, so
            // removal falls back to the view's current observer.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            } else {
                view.targetView.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            if (!resumed) {
                resumed = true;
                SdkInstanceManager instanceManager = CoroutineDispatchers.instance;
                continuation.resumeWith(directDimension);
            }
        }
        // Returning true lets the current frame draw whether or not a size was found; a null
        // measurement keeps the listener registered for the next pass.
        return true;
    }
}
