/*
 * An activity that shows one web page in a WebView under a custom toolbar. The page address and
 * the toolbar title come from the launching intent's "url" and "title" extras. onCreate sets up
 * the toolbar, then the WebView's settings, cookies, JavaScript bridge and clients, and only after
 * that loads the page. File-chooser results reach the page through the filePathCallback and
 * cameraPath fields, which onActivityResult reads. On each resume the activity calls the page's
 * onResume() script, and showErrorView swaps a fresh error view into the content frame.
 */
package co.vellezo.offerwall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bd.BackClickListener;

import co.vellezo.offerwall.R;

import i.ActionBar;
import i.ActionBarLayoutParams;
import i.BaseActivity;

import i5.ViewConfig;

import java.lang.ref.WeakReference;

import ke.RetryClickListener;

import n5.ErrorView;
import n5.OfwWebChromeClient;
import n5.OfwWebViewClient;

import u5.Logger;

import o5.SharedWebInterface;
import o5.ResultCallback;

@SuppressLint("SetJavaScriptEnabled")
public class OfwDetailWebViewActivity extends BaseActivity {
    public static final String TAG = Logger.e(OfwDetailWebViewActivity.class);

    public FrameLayout contentContainer;
    public TextView titleView;
    public ErrorView errorView;
    /**
     * Assigned in onCreate; onResume dereferences it without a null check, relying on onCreate
     * having run first.
     */
    public WebView webView = null;
    public long timestamp = 0L;

    /**
     * Any exception from loading is logged and swallowed, so a bad address or an unset WebView
     * never propagates to the caller.
     */
    public final void loadUrl(String addr) {
        try {
            Logger.a( "@#@# url=%s", addr);
            WebView webView = this.webView;
            webView.loadUrl(addr);
        } catch (Exception e) {
            Logger.a( "error=%s", e.getMessage());
        }
    }

    /**
     * A pending file-chooser answer; it is answered once and then cleared, so a later result
     * cannot reach a stale callback.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Fallback used when the result intent carries no data, as when a capture is written to a
     * known path instead of being returned.
     */
    public String cameraPath;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Deliver the picked URI to the pending WebView callback
        if (requestCode == 1 && filePathCallback != null) {
            // Stays null on cancel or when no URI is found; the callback is still answered with
            // null so the WebView's file request is completed rather than left pending.
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    if (cameraPath != null) {
                        result = new Uri[]{Uri.parse(cameraPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;

            return;
        }

        // Other request codes, and code 1 with no pending callback, go to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the views created afterwards.
        setTheme(R.style.Vellezo_AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vellezo_activity_shared_web);

        contentContainer = findViewById(R.id.contentFrame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.p();
            ab.o(false);
            ab.q();

            // Inflated without a parent; its layout parameters are supplied when it is attached
            // below.
            View cstActionBar = getLayoutInflater().inflate(R.layout.toolbar_base, null);
            cstActionBar.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this, 9));

            Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                ImageButton b = (ImageButton) cstActionBar.findViewById(R.id.btn_back);
                b.setImageDrawable(drawable);
            }

            String title = getIntent().getStringExtra("title");

            titleView = (TextView) cstActionBar.findViewById(R.id.lbl_title);
            // With no title extra, the label keeps whatever text the layout gives it.
            if (title != null && title != "") {
                titleView.setText(title);
            }

            // Alignment comes from shared configuration in ViewConfig, not from the layout.
            titleView.setGravity(ViewConfig.titleGravity);

            ab.m(cstActionBar, new ActionBarLayoutParams());
        }

        webView = (WebView) findViewById(R.id.view_web);

        // 추가적인 셋팅 (자바스크립트 허용)
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // debug
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // Local files may load, but pages loaded from file URLs cannot read other files or other
        // origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Loaded pages reach this object through the global name SharedWeb.
        webView.addJavascriptInterface(new SharedWebInterface(this), "SharedWeb");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new OfwWebViewClient(this, 1));
        webView.setWebChromeClient(new OfwWebChromeClient(this, 1));

        // Without a url extra nothing is loaded and the WebView stays blank.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            Logger.a( "url=%s", url);
            loadUrl(url);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        WeakReference activityReference = ViewConfig.activityReference;
        ViewConfig.lifecycleHandler.getClass();
    }

    @Override
    public final void onResume() {
        super.onResume();
        WeakReference activityReference = ViewConfig.activityReference;
        ViewConfig.lifecycleHandler.getClass();

        // 웹 페이지에 추가적으로 resume 알림
        webView.evaluateJavascript("javascript:onResume();", new ResultCallback());
    }

    /**
     * An earlier error view is hidden and forgotten but stays in the container. The new view is
     * built by reflection from ViewConfig.errorViewClass through its Context constructor, so that
     * class must declare one. If construction fails for any reason, no error view is shown.
     */
    public final void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);

            errorView = null;
        }

        ErrorView view = null;

        try {
            view = (ErrorView) ViewConfig.errorViewClass.getDeclaredConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
        }
        if (view == null) {
            return;
        }

        view.setOnRetryListener(new RetryClickListener(this, 16));

        // Added last, so it draws above the content already in the frame.
        contentContainer.addView(view);

        errorView = view;
    }


}
