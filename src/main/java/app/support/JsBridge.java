package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import alert.AlertTask;

import bridge.BridgeCallback;

import co.vellezo.offerwall.VelleZoSdk;
import co.vellezo.offerwall.ui.HelpWebViewActivity;

import app.offerwall.routing.DeepLinkRouter;

public final class JsBridge {
    public final HelpWebViewActivity activity;

    public JsBridge(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true once finish() has been requested, and false only if that call threw.
     */
    @JavascriptInterface
    public boolean close() {
        try {
            activity.finish();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @JavascriptInterface
    public String getAdvertisingId() {
        try {
            String tag = HelpWebViewActivity.TAG;
            return VelleZoSdk.getParams().getGoogleAdId();
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public String getDeviceModel() {
        try {
            String tag = HelpWebViewActivity.TAG;
            return VelleZoSdk.getParams().getDeviceModel();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 on any failure, so the page cannot tell a failure from a stored 0.
     */
    @JavascriptInterface
    public int getBirthYear() {
        try {
            String tag = HelpWebViewActivity.TAG;
            return VelleZoSdk.getParams().getBirthYear();
        } catch (Exception e) {
            return 0;
        }
    }

    @JavascriptInterface
    public String getGender() {
        try {
            String tag = HelpWebViewActivity.TAG;
            return VelleZoSdk.getParams().getGender().getCode();
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public String getUid() {
        try {
            String tag = HelpWebViewActivity.TAG;
            return VelleZoSdk.getParams().getUserId();
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public void helloWorld() {
        com.bumptech.glide.b_2.q(HelpWebViewActivity.TAG, "Hello World");
    }

    /**
     * Always returns null. A null user id throws a NullPointerException that the catch handles, so
     * participate is only called when a user id exists.
     */
    @JavascriptInterface
    public String participate(int price) {
        try {
            com.bumptech.glide.b_2.j("participate11 ");
            String tag = HelpWebViewActivity.TAG;
            String userId = VelleZoSdk.getParams().getUserId();
            if (userId == null) {
                throw null;
            }
            VelleZoSdk sdk = VelleZoSdk.INSTANCE;
            VelleZoSdk.participate(price, new BridgeCallback(this, 21));
            return null;
        } catch (Exception e) {
            com.bumptech.glide.b_2.j("e=%s", e);
            return null;
        }
    }

    /**
     * Returns false when the URI cannot be parsed or routed, or the activity cannot be started,
     * and true otherwise.
     */
    @JavascriptInterface
    public boolean perform(String uri) {
        Context context = activity;
        try {
            Intent intent = DeepLinkRouter.INSTANCE.resolveIntent(context, Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Text views must be changed on the UI thread, so the title update is posted there.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(() -> activity.titleView.setText(title));
    }

    /**
     * The one-argument form posts an AlertTask with the message only.
     */
    @JavascriptInterface
    public void showAlert(String message) {
        AlertTask task = new AlertTask(2, this, message);
        activity.runOnUiThread(task);
    }

    /**
     * The two-argument form passes message before title to the runnable, which then runs on the UI
     * thread.
     */
    @JavascriptInterface
    public void showAlert(final String title, final String message) {
        com.facebook.login.SwitchedRunnable task = new com.facebook.login.SwitchedRunnable(this, message, title, 28);
        activity.runOnUiThread(task);
    }
}
