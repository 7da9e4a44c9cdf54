/*
 * Tests the WelmeBex plug-in's in-app page dialog through the bridge. The plug-in opens
 * whitelisted URLs in a WelmeBexDialog and its WebView, and sends other URLs to outside
 * activities. Each test drives the WebView's client, chrome client and JavaScript interface by
 * hand through Robolectric shadows. It then checks the evWelmeBex events sent to the web, the
 * activities started from the host, and the plug-in's dialog and callback fields. A custom shadow
 * supplies FileChooserParams.parseResult so a chooser's result can reach the page's callback.
 */
package co.telrenix.plugins.welmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import welmebex.webview.JsBridge;
import welmebex.webview.WelmeBexDialog;

/**
 * Registers the parseResult shadow below for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelmeBexPluginTest.ShadowFileChooserParams.class)
public class WelmeBexPluginTest {

    /** The WebView engine's reading of a chooser's result, which Robolectric's WebView lacks. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Returns a one-element array with the result's data URI only for RESULT_OK with a
            // URI; a cancel, a null intent or a missing URI gives null.
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[] {data.getData()};
        }
    }

    /**
     * Its host, example.org, is the one whitelist entry that open() passes.
     */
    private static final String PAGE = "https://example.org/a";

    private BridgeActivity activity;
    private Bridge bridge;
    private WelmeBexPlugin plugin;

    @Before
    public void setUp() {
        activity = TestHost.launch();
        bridge = activity.getBridge();
        // Kept so tests can read the plug-in's dialog, WebView and upload callback directly.
        plugin = (WelmeBexPlugin) bridge.getPlugin("WelmeBex");
    }

    private JSONObject call(String method, String options) {
        return TestHost.call(bridge, "WelmeBex", method, options);
    }

    /** Opens PAGE in the dialog and returns its WebView. */
    private WebView open() {
        // Builds the options JSON by hand from PAGE and a one-host whitelist, and fails unless
        // open succeeds.
        assertTrue(call("open", "{\"url\":\"" + PAGE + "\",\"whitelists\":[\"example.org\"]}").optBoolean("success"));
        return plugin.getIAwebView();
    }

    private List<JSONObject> events() {
        // Events sent to the web under evWelmeBex; tests read them by position.
        return TestHost.events(bridge, "evWelmeBex");
    }

    @Test
    public void openShowsThePageInTheDialogThatShowAndHideToggle() {
        WebView webView = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WelmeBexDialog);
        assertTrue(dialog.isShowing());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // hide and show only change the dialog's visibility; the same dialog comes back.
        assertTrue(call("hide", "{}").optBoolean("success"));
        assertFalse(dialog.isShowing());
        assertTrue(call("show", "{}").optBoolean("success"));
        assertTrue(dialog.isShowing());
        // Back with no page history goes to the page as its backbutton event.
        dialog.onBackPressed();
        // The evaluated script dispatches a 'backbutton' event to the page.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("'backbutton'"));
    }

    @Test
    public void pageLoadsAndJsCallsReachTheWebLayer() throws Exception {
        WebView webView = open();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Start and finish are fired on the client directly, giving loadstart and loadstop.
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);
        ((JsBridge) shadowOf(webView).getJavascriptInterface("forcetellerAndroid")).jsCall("share", "{\"n\":1}");
        List<JSONObject> events = events();
        // Events come in the order loadstart, loadstop, jsCall.
        assertEquals("loadstart", events.get(0).getString("event"));
        assertEquals(PAGE, events.get(0).getJSONObject("data").getString("url"));
        assertEquals("loadstop", events.get(1).getString("event"));
        assertEquals("jsCall", events.get(2).getString("event"));
        assertEquals("share", events.get(2).getJSONObject("data").getString("name"));
        assertEquals(1, events.get(2).getJSONObject("data").getJSONObject("body").getInt("n"));
    }

    @Test
    public void closeSendsExitAndDismissesOnceTheBlankPageFinishes() throws Exception {
        WebView webView = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // close sends exit at once and loads about:blank; the dialog goes only when that page
        // finishes.
        assertTrue(call("close", "{}").optBoolean("success"));
        assertEquals("exit", events().get(0).getString("event"));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        WebViewClient closing = shadow.getWebViewClient();
        // That finish dismisses the dialog, clears the plug-in's dialog and destroys the WebView.
        closing.onPageFinished(webView, "about:blank");
        assertFalse(dialog.isShowing());
        assertNull(plugin.getDialog());
        assertTrue(shadow.wasDestroyCalled());
        // A second finish adds nothing, so exit stays the only event.
        closing.onPageFinished(webView, "about:blank");
        assertEquals(1, events().size());
    }

    @Test
    public void linksOutsideTheWhitelistLeaveTheDialog() throws Exception {
        WebView webView = open();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowActivity shadowActivity = shadowOf(activity);
        // Drains any earlier start so the reads below see only this test's starts.
        shadowActivity.getNextStartedActivity();
        // A whitelisted host stays in the WebView: false is returned and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/b"));
        assertNull(shadowActivity.getNextStartedActivity());
        // Another host is taken out of the WebView into an activity for its URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/c"));
        assertEquals(Uri.parse("https://other.example/c"), shadowActivity.getNextStartedActivity().getData());
        // _system=1 sends even a whitelisted URL out with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/d?_system=1"));
        assertEquals(Intent.ACTION_VIEW, shadowActivity.getNextStartedActivity().getAction());
        // tel: links start ACTION_CALL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0123"));
        assertEquals(Intent.ACTION_CALL, shadowActivity.getNextStartedActivity().getAction());
        // The forcetellerinternal scheme is reported to the web as a customscheme event carrying
        // the URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "forcetellerinternal://done"));
        JSONObject custom = events().get(0);
        assertEquals("customscheme", custom.getString("event"));
        assertEquals("forcetellerinternal://done", custom.getJSONObject("data").getString("url"));
    }

    @Test
    public void openOutsideTheWhitelistGoesToTheBrowserOrAppLauncher() {
        // A URL outside the whitelist starts an activity for it at once, and no dialog is made.
        JSONObject answer = call("open", "{\"url\":\"https://other.example/a\",\"whitelists\":[\"example.org\"]}");
        assertTrue(answer.optBoolean("success"));
        assertEquals(Uri.parse("https://other.example/a"), shadowOf(activity).getNextStartedActivity().getData());
        assertNull(plugin.getDialog());
        // With _system=1 the answer reports completed and the URL opens with ACTION_VIEW.
        answer = call("open", "{\"url\":\"https://example.org/a?_system=1\",\"whitelists\":[\"example.org\"]}");
        assertTrue(answer.optJSONObject("data").optBoolean("completed"));
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launched.getAction());
        assertEquals(Uri.parse("https://example.org/a?_system=1"), launched.getData());
        assertNull(plugin.getDialog());
    }

    @Test
    public void executeScriptAnswersWithTheScriptsResult() throws Exception {
        WebView webView = open();
        String callbackId = "script";
        // Posted by hand so the answer can be found by this callback id once the script's value
        // arrives.
        bridge.postMessage("{\"pluginId\":\"WelmeBex\",\"methodName\":\"executeScript\",\"callbackId\":\"" + callbackId
                + "\",\"options\":{\"code\":\"1+1\"}}");
        TestHost.idle(20);
        // The code runs in the page exactly as given.
        assertEquals("1+1", shadowOf(webView).getLastEvaluatedJavascript());
        // The value handed to the evaluation callback becomes the answer's data.result, here "2".
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals("2", new JSONObject(bridge.sentToWeb.get(bridge.sentToWeb.size() - 1)).getJSONObject("data").getString("result"));
        // A call without code still succeeds.
        assertTrue(call("executeScript", "{}").optBoolean("success"));
    }

    @Test
    public void chosenFilesReachThePage() {
        WebView webView = open();
        // One-slot holder the lambda writes the chosen URIs into.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The plug-in starts the params' intent for a result from the host activity.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return chooser; }
        });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri file = Uri.parse("content://media/images/1");
        // Returning RESULT_OK with the file's URI goes through the shadowed parseResult, which
        // delivers it to the page's callback as one URI.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
        // The callback is cleared once used, so a later result cannot reach it.
        assertNull(plugin.getMUploadCallbackLollipop());
    }
}
