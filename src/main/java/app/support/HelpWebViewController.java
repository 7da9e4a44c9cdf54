package app.support;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import co.vellezo.offerwall.ui.HelpWebViewActivity;

/**
 * Handles window insets and retries for the help web view activity.
 */
public final class HelpWebViewController implements View.OnApplyWindowInsetsListener, RetryListener {
    public final HelpWebViewActivity activity;

    public HelpWebViewController(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        String tag = HelpWebViewActivity.TAG;
        // Takes the insets for a fixed type mask and applies them as padding on the activity's
        // root view. Returning CONSUMED keeps them from being passed on to child views.
        Insets values = insets.getInsets(143);
        activity.rootView.setPadding(values.left, values.top, values.right, values.bottom);
        return WindowInsets.CONSUMED;
    }

    @Override
    public void onRetry() {
        String tag = HelpWebViewActivity.TAG;
        HelpWebViewActivity activity = this.activity;
        // Reloads the "url" intent extra with the loading indicator shown. Without that extra, a
        // retry does nothing, and load failures are ignored.
        if (activity.getIntent().hasExtra("url")) {
            String url = activity.getIntent().getStringExtra("url");
            try {
                activity.showLoadingIndicator(true);
                activity.webView.loadUrl(url);
            } catch (Exception e) {
            }
        }
    }
}
