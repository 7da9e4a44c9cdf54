package app.support;

import android.content.Context;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract frame layout whose subclasses must accept a RetryListener for retry actions.
 */
public abstract class RetryLayout extends FrameLayout {
    public RetryLayout(Context context) {
        super(context);
    }

    public abstract void setOnRetryListener(
            @NotNull RetryListener listener
    );
}
