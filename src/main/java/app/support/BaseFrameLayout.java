package app.support;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Abstract FrameLayout that only passes the context to its parent.
 */
public abstract class BaseFrameLayout extends FrameLayout {
    public BaseFrameLayout(Context context) {
        super(context);
    }
}
