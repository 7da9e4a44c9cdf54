/*
 * Tests the offerwall's web pages. The contact route goes through DeepLinkRouter to
 * OfwSupportActivity, and the in-app browser route goes to VellezoOfwWebActivity, whose
 * WebFragment holds the page. Each page is built from the intent the router resolves. Its
 * SharedWeb JavaScript interface is then called directly to set the title, show an alert, open an
 * ad link and close. Page errors are raised by calling the web client or fragment callbacks
 * directly to show the retry view, and the last test checks the error message screen. setUp
 * launches the host activity first, because VelleZoSdk.serverConfig is read from it.
 */
package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import app.offerwall.routing.DeepLinkRouter;
import app.support.HelpWebViewClient;
import app.support.JsBridge;
import co.vellezo.offerwall.ui.activity.OfwSupportActivity;
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity;
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity;
import app.web.WebFragment;
import app.web.WebViewBridge;
import com.telrenix.forceteller.TestHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The offerwall's web pages: the help/support page reached by the contact route and its SharedWeb interface. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallWebPagesTest {

    @Before
    public void setUp() {
        // The app's start: its MainActivity's Vellezo plug-in sets the offerwall up.
        TestHost.launch();
    }

    /**
     * Builds the contact route with the server config's contact address and a title, and checks
     * that the router resolves it to the support screen before building that screen.
     */
    private OfwSupportActivity openContactPage() {
        Uri route = Uri.parse("vellezo://inappbrowser").buildUpon()
                .appendQueryParameter("url", VelleZoSdk.serverConfig.getContactUrl()).appendQueryParameter("title", "문의").build();
        Intent intent = DeepLinkRouter.INSTANCE.resolveIntent(RuntimeEnvironment.getApplication(), route);
        assertEquals(OfwSupportActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OfwSupportActivity.class, intent).setup().get();
    }

    @Test
    public void contactRouteOpensTheSupportPage() {
        OfwSupportActivity page = openContactPage();
        assertEquals("문의", page.titleView.getText().toString());
        // The page loads the address the route handed it (then tells the page it resumed).
        String loaded = page.getIntent().getStringExtra("url");
        // The last URL loaded is the onResume script call, so the page address itself was loaded
        // before it.
        assertEquals("javascript:onResume()", shadowOf(page.webView).getLastLoadedUrl());
        // The route adds the SDK's values to the page's address.
        assertTrue(loaded, loaded.startsWith(VelleZoSdk.serverConfig.getContactUrl() + "?") && loaded.contains("app_id=YOUR_VELLEZO_APP_ID"));
    }

    @Test
    public void sharedWebCalls() {
        OfwSupportActivity page = openContactPage();
        // The interface is looked up under the name "SharedWeb", as page scripts would reach it.
        JsBridge shared = (JsBridge) shadowOf(page.webView).getJavascriptInterface("SharedWeb");

        shared.setTitle("이벤트");
        assertEquals("이벤트", page.titleView.getText().toString());

        shared.showAlert("참여가 완료되었습니다.");
        // The alert's dialog is read only after a short idle.
        TestHost.idle(50);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messageLabel);
        assertEquals("참여가 완료되었습니다.", message.getText().toString());

        // perform returns true for a link it handles; here it starts the detail screen with the
        // number from the link's last path segment as AD_ID.
        assertTrue(shared.perform("vellezo://offerwall/ads/3"));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("co.vellezo.offerwall.ui.activity.OfwDetailActivity", started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("AD_ID", 0));
        // An ad link whose id is no number opens nothing.
        assertFalse(shared.perform("vellezo://offerwall/ads/abc"));

        // close returns true and finishes the hosting activity.
        assertTrue(shared.close());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageErrorShowsTheRetryView() {
        OfwSupportActivity page = openContactPage();
        WebView web = page.webView;
        String url = shadowOf(web).getLastLoadedUrl();
        HelpWebViewClient client = (HelpWebViewClient) shadowOf(web).getWebViewClient();

        // Reports a host lookup failure for the current address, as the WebView would.
        client.onReceivedError(web, WebViewClientErrors.HOST_LOOKUP, "host lookup", url);
        // The error view is attached inside the content frame.
        assertTrue(page.errorView.getParent() == page.contentFrame);
        // Loading a blank page first means the URL checked next can only come from the retry
        // button.
        web.loadUrl("about:blank");
        page.errorView.findViewById(R.id.btn_retry).performClick();
        // Retry loads the url extra again, not whatever the WebView showed last.
        assertEquals(page.getIntent().getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        // A page that then loads takes the retry view away.
        View shown = page.errorView;
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, shown.getVisibility());
    }

    private VellezoOfwWebActivity openInAppBrowser() {
        Uri route = Uri.parse("vellezo://inappbrowser?url=https%3A%2F%2Fexample.org&title=T");
        Intent intent = DeepLinkRouter.INSTANCE.resolveIntent(RuntimeEnvironment.getApplication(), route);
        VellezoOfwWebActivity browser = Robolectric.buildActivity(VellezoOfwWebActivity.class, intent).setup().get();
        // A short idle lets the fragment attach and load before tests look it up.
        TestHost.idle(50);
        return browser;
    }

    private static WebFragment page(VellezoOfwWebActivity browser) {
        // The page is the fragment in the container view.
        return (WebFragment) browser.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void inAppBrowserRouteOpensTheUrlUnderItsTitle() {
        VellezoOfwWebActivity browser = openInAppBrowser();
        TextView title = browser.getSupportActionBar().getCustomView().findViewById(R.id.lbl_title);
        assertEquals("T", title.getText().toString());
        String loaded = shadowOf(page(browser).getWebView()).getLastLoadedUrl();
        // The loaded address gains a trailing slash before the query the router appends.
        assertTrue(loaded, loaded.startsWith("https://example.org/?") && loaded.contains("app_id=YOUR_VELLEZO_APP_ID"));
    }

    @Test
    public void inAppBrowserSharedWebCalls() {
        VellezoOfwWebActivity browser = openInAppBrowser();
        // In this browser the interface is a WebViewBridge, whose link call is open rather than
        // perform.
        WebViewBridge shared = (WebViewBridge) shadowOf(page(browser).getWebView()).getJavascriptInterface("SharedWeb");
        shared.setTitle("새 제목");
        // The title change is checked after a short idle here.
        TestHost.idle(50);
        TextView title = browser.getSupportActionBar().getCustomView().findViewById(R.id.lbl_title);
        assertEquals("새 제목", title.getText().toString());

        shared.showAlert("안내");
        TestHost.idle(50);
        assertEquals("안내", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageLabel)).getText().toString());

        assertTrue(shared.open("vellezo://offerwall/ads/7"));
        assertEquals(7, shadowOf(browser).getNextStartedActivity().getIntExtra("AD_ID", 0));

        assertTrue(shared.close());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void inAppBrowserPageErrorShowsTheRetryView() {
        WebFragment page = page(openInAppBrowser());
        page.onReceivedError();
        // getDialogController returns the retry view, which the error places in the fragment's
        // content frame.
        assertTrue(page.getDialogController().getParent() == page.getContentFrame());
        page.getWebView().loadUrl("about:blank");
        page.getDialogController().findViewById(R.id.btn_retry).performClick();
        // Retrying loads the page again; a page that loads takes the retry view away.
        View shown = page.getDialogController();
        // The fragment's own page callbacks are called directly, with the same address the browser
        // was opened on.
        page.onPageStarted("https://example.org/");
        page.onPageFinished("https://example.org/");
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void errorDialogShowsItsMessageAndClosesWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VellezoDialogActivity.class)
                .putExtra("ERROR_MESSAGE", "참여할 수 없는 광고입니다.");
        // setup() shows the message dialog at once, so it is the latest dialog right after.
        VellezoDialogActivity screen = Robolectric.buildActivity(VellezoDialogActivity.class, intent).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("참여할 수 없는 광고입니다.", ((TextView) dialog.findViewById(R.id.messageLabel)).getText().toString());
        // The dialog's submit button finishes the screen along with the dialog.
        dialog.findViewById(R.id.submitButton).performClick();
        assertTrue(screen.isFinishing());

        // Without a message there is nothing to show.
        intent.removeExtra("ERROR_MESSAGE");
        assertTrue(Robolectric.buildActivity(VellezoDialogActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Gives the WebViewClient error code a short name for the error test.
     */
    private static final class WebViewClientErrors {
        static final int HOST_LOOKUP = android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
    }
}
