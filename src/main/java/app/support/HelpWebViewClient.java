package app.support;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.vellezo.offerwall.ui.HelpWebViewActivity;

import javax.net.ssl.SSLException;

/**
 * Drives the help screen's WebView states through the activity: the loading indicator, the web
 * view and the error view. The showContent flag links the callbacks. It is reset to true when a
 * page starts and cleared when an error is reported. On finish, the web view is revealed and any
 * error view removed only if no error came in since the last start.
 */
public final class HelpWebViewClient extends WebViewClient {

    public final HelpWebViewActivity activity;
    public boolean showContent = true;

    public HelpWebViewClient(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Always hides the loading indicator. The content is swapped in only when showContent is still
     * true.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        activity.showLoadingIndicator(false);
        if (showContent) {
            activity.webView.setVisibility(View.VISIBLE);
            View errorView = activity.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                // The error view is removed from contentFrame only when that frame exists, but the
                // reference is cleared either way, so a later success does not try to remove it
                // twice.
                if (activity.contentFrame != null) {
                    activity.contentFrame.removeView(errorView);
                }
                activity.errorView = null;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        showContent = true;
    }

    @Override
    public final void onReceivedError(
            WebView view,
            int errorCode,
            String description,
            String failingUrl
    ) {
        HelpWebViewActivity activity = this.activity;
        try {
            activity.showLoadingIndicator(false);
            // Cleared before showErrorView() so the following onPageFinished leaves the error view
            // in place. Any exception is passed to b_2.j rather than thrown.
            showContent = false;
            activity.showErrorView();
        } catch (Exception e) {
            com.bumptech.glide.b_2.j("error=%s", e.getMessage());
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // The default WebViewClient handling cancels the load. The error text is then wrapped in
        // an SSLException only so its message can be passed to b_2.j.
        super.onReceivedSslError(webView, handler, error);
        try {
            throw new SSLException(error.toString());
        } catch (Exception e) {
            com.bumptech.glide.b_2.j("error=%s", e.getMessage());
        }
    }

    /**
     * Shows the loading indicator and loads the URL in the same WebView. Returning true stops the
     * WebView from also handling the navigation itself, even when loadUrl threw.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        HelpWebViewActivity activity = this.activity;
        String tag = HelpWebViewActivity.TAG;
        try {
            activity.showLoadingIndicator(true);
            activity.webView.loadUrl(url);
        } catch (Exception ignored) {
        }
        return true;
    }
}
