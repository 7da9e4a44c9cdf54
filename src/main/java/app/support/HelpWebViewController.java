package app.support;

import android.view.View;

import animation.Composer;
import animation.WindowInsetsData;

import co.vellezo.offerwall.ui.HelpWebViewActivity;

import graphics.InsetValues;

public final class HelpWebViewController implements Composer, RetryListener {
    public final HelpWebViewActivity activity;

    public HelpWebViewController(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsData applyInsets(View v, WindowInsetsData insets) {
        String tag = HelpWebViewActivity.TAG;
        InsetValues values = insets.impl.getInsets(143);
        activity.rootLayout.setPadding(values.left, values.top, values.right, values.bottom);
        return WindowInsetsData.CONSUMED;
    }

    @Override
    public void onRetry() {
        String tag = HelpWebViewActivity.TAG;
        HelpWebViewActivity activity = this.activity;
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
