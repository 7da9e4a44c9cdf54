/*
 * Drives the offerwall list screen end to end. Each test launches the host activity and starts a
 * server on the list data file. It then calls Vellezo.showOfferwall through the Capacitor bridge
 * and follows each started intent until an OfwListActivity is built. Assertions read the visible
 * view tree as text, so the order of titles is the order of their TextViews in the layout. The
 * tests cover tab order and reward totals, sorting, tab switching and tag filtering. They also
 * cover the retry view after a server outage, whether the user's id and gender reach the ads
 * request with or without a keystore, and the popup and banner links.
 */
package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.ui.activity.OfwListActivity;
import com.getcapacitor.BridgeActivity;
import com.telrenix.forceteller.TestHost;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.keystore.AndroidKeyStore;
import stub.offerwall.OfferwallServer;

/** The offerwall list screen from Vellezo.showOfferwall, on the server's stand-in with the list data file. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallListTest {

    private OfferwallServer server;
    /**
     * Host activity whose bridge receives the plugin calls; open() starts following intents from
     * it.
     */
    private BridgeActivity main;

    @Before
    public void setUp() throws Exception {
        main = TestHost.launch();
        server = TestHost.offerwall("src/test/resources/offerwall/list-data.json");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("stub.offerwall.server");
    }

    /** The web layer's showOfferwall, then the screens it starts (the trampoline, then the list). */
    private OfwListActivity open(String options) throws Exception {
        TestHost.call(main.getBridge(), "Vellezo", "showOfferwall", options);
        // Each pass waits for the screen that the current top started, builds it with Robolectric
        // and makes it the new top, so a chain of any length ends at the list.
        Activity top = main;
        while (!(top instanceof OfwListActivity)) {
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                TestHost.idle(20);
                next = shadowOf(top).getNextStartedActivity();
                // Some starts are recorded on the application rather than on the activity, so both
                // are checked.
                if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("no screen started from " + top, next);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            top = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Gives the list 2.5 seconds to fetch and lay out its data before tests read it.
        TestHost.idle(2500);
        return (OfwListActivity) top;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so titles on hidden pages are not
        // counted.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped so labels that have no text yet do not show up in the
        // result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The ad titles of the shown page, in the order the list shows them. */
    private static List<String> titles(Activity activity, String... candidates) {
        List<String> shown = texts(activity);
        List<String> out = new ArrayList<>();
        // The outer loop runs over the screen's texts, so the result keeps screen order; a title
        // shown twice appears twice.
        for (String text : shown) for (String title : candidates) if (title.equals(text)) out.add(text);
        return out;
    }

    /**
     * Every ad title in the list data file; titles() keeps only these from the screen's texts.
     */
    private static final String[] ALL = {"퍼즐 게임 설치하기", "설문 참여하기", "금융 앱 가입하기", "매일 출석 체크", "쇼핑몰 첫 구매", "쿠폰 받기"};

    @Test
    public void showOfferwallListsTheTabsSortedWithTheRewardTotals() throws Exception {
        // A null code with an empty tag opens the list on its first tab with no tag filter.
        OfwListActivity list = open("{\"code\":null,\"tag\":\"\"}");
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("전체") && texts.contains("쇼핑"));
        // The all tab: the ads that can be taken part in by priority, then the one not yet open, the
        // completed one last; the ad kept off the all tab is left out.
        assertEquals(List.of("설문 참여하기", "퍼즐 게임 설치하기", "쇼핑몰 첫 구매", "매일 출석 체크", "금융 앱 가입하기"), titles(list, ALL));
        // The tab's total counts what can still be earned on it; the screen's counter every tab's.
        assertTrue(texts.toString(), texts.contains("포인트 1,230P"));
        // The counter is read only after three more seconds on the main looper, because its final
        // text is not there right after loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1,260", ((TextView) list.findViewById(R.id.lbl_counter)).getText().toString());

        ((Spinner) list.findViewById(R.id.btn_sort)).setSelection(Ad.SortType.BIG.getValue());
        TestHost.idle(1000);
        // Under the BIG order the top three change places, while the last two keep theirs, as they
        // do in the first order.
        assertEquals(List.of("쇼핑몰 첫 구매", "퍼즐 게임 설치하기", "설문 참여하기", "매일 출석 체크", "금융 앱 가입하기"), titles(list, ALL));

        // Switching tabs goes through the tab label's nearest clickable ancestor, as a tap would.
        clickText(list, "쇼핑");
        TestHost.idle(1500);
        assertEquals(List.of("쿠폰 받기", "쇼핑몰 첫 구매"), titles(list, ALL));
        // The total now shown belongs to the shopping tab.
        assertTrue(texts(list).toString(), texts(list).contains("포인트 1,030P"));
    }

    @Test
    public void aTagKeepsItsAdsOnly() throws Exception {
        // Code "all" with tag "install" keeps two of the all tab's five ads, in the same relative
        // order.
        OfwListActivity list = open("{\"code\":\"all\",\"tag\":\"install\"}");
        assertEquals(List.of("퍼즐 게임 설치하기", "금융 앱 가입하기"), titles(list, ALL));
    }

    @Test
    public void withTheServerDownTheRetryViewLoadsTheListOnceItIsBack() throws Exception {
        // With the server down before open(), the first load fails and the screen shows the retry
        // view instead of ads.
        server.stop();
        OfwListActivity list = open("{\"code\":null,\"tag\":\"\"}");
        View retry = list.findViewById(R.id.btn_retry);
        assertNotNull(retry);
        assertEquals(List.of(), titles(list, ALL));
        server.start();
        retry.performClick();
        TestHost.idle(2500);
        // After a successful retry the retry view is gone from the hierarchy, not only hidden.
        assertNull(list.findViewById(R.id.btn_retry));
        assertEquals(List.of("설문 참여하기", "퍼즐 게임 설치하기", "쇼핑몰 첫 구매", "매일 출석 체크", "금융 앱 가입하기"), titles(list, ALL));
    }

    @Test
    public void theUsersIdAndGenderGoWithTheListsRequests() throws Exception {
        TestHost.call(main.getBridge(), "Vellezo", "setUserId", "{\"userId\":\"u1\"}");
        TestHost.call(main.getBridge(), "Vellezo", "setUserProperties", "{\"gender\":\"M\"}");
        open("{}");
        String ads = null;
        // The last ads request is the one checked, so it reflects the id and gender set just
        // before opening.
        for (String request : server.requests) if (request.startsWith("GET v1/ads?")) ads = request;
        assertTrue(ads, ads.contains("user_id=u1") && ads.contains("gender=M"));
    }

    @Test
    public void withoutAKeystoreTheUsersIdAndGenderStayPlainAndGoWithTheRequests() throws Exception {
        // Without this security provider the SDK has no keystore, and the id and gender are sent
        // as plain text; the finally block reinstalls it so later tests have it even if open()
        // fails.
        Security.removeProvider(AndroidKeyStore.NAME);
        try {
            TestHost.call(main.getBridge(), "Vellezo", "setUserId", "{\"userId\":\"u2\"}");
            TestHost.call(main.getBridge(), "Vellezo", "setUserProperties", "{\"gender\":\"F\"}");
            open("{}");
        } finally {
            AndroidKeyStore.install();
        }
        String ads = null;
        for (String request : server.requests) if (request.startsWith("GET v1/ads?")) ads = request;
        assertTrue(ads, ads.contains("user_id=u2") && ads.contains("gender=F"));
    }

    @Test
    public void thePopupShowsOverTheListAndItsItemOpensTheAd() throws Exception {
        OfwListActivity list = open("{}");
        // The popup comes once the reward counter over the list has played and hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        View item = find(popup.getWindow().getDecorView(), "설문 참여하기");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        // The started intent carries that ad's id, 102, as AD_ID.
        assertEquals(102, shadowOf(list).getNextStartedActivity().getIntExtra("AD_ID", 0));
    }

    @Test
    public void aBannerTapOpensItsAd() throws Exception {
        OfwListActivity list = open("{}");
        ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(101, detail.getIntExtra("AD_ID", 0));
        // The "from" extra tells the detail screen the ad was opened from the banner.
        assertEquals("banner", detail.getStringExtra("from"));
    }

    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals the given one,
     * or null; contentEquals compares the CharSequence without converting it.
     */
    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
