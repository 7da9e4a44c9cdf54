package app.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * FrameLayout holding an optional Kotlin callback for when its view is about to hide. The getter
 * and setter give Kotlin a property-style API, and they only store and return it; this class never
 * calls the callback.
 */
public abstract class PrepareHideFrameLayout extends FrameLayout {
    /**
     * Null until set; callers must check before invoking it.
     */
    @Nullable public Function0<Unit> prepareViewHideCallback;

    public PrepareHideFrameLayout(
            Context context,
            AttributeSet attributeSet,
            int defStyle
    ) {
        super(context, attributeSet, defStyle);
    }

    @Nullable
    public Function0<Unit> getOnPrepareViewHide() {
        return this.prepareViewHideCallback;
    }

    public void setOnPrepareViewHide(@Nullable Function0<Unit> callback) {
        this.prepareViewHideCallback = callback;
    }
}
