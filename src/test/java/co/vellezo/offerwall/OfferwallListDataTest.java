/*
 * Checks that the SDK's repository turns the offerwall list response, served from a JSON file by a
 * local test server, into tabs, ads and the default reward type, and that AdComparator orders ads
 * for each sort code. setUp initializes the SDK and starts a fresh server before every test.
 * load() subscribes to the repository and waits for its answer. tearDown stops whichever server is
 * current. One test stops the server and starts another on a second data file, so the field always
 * holds the last one started.
 */
package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.ListPagerEntity;
import co.vellezo.offerwall.data.Tab;
import com.telrenix.forceteller.TestHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import offerwall.sort.AdComparator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import reward.RewardProvider;
import stub.offerwall.OfferwallServer;

/** The list's data from the offerwall server (its stand-in on the list data file) and its sort orders. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallListDataTest {

    /**
     * Reassigned by the priority test, so tearDown stops the server that test started rather than
     * the first one.
     */
    private OfferwallServer server;

    @Before
    public void setUp() throws Exception {
        VelleZoSdk.initialize(RuntimeEnvironment.getApplication(), "app");
        server = TestHost.offerwall("src/test/resources/offerwall/list-data.json");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing this property keeps it from carrying into the next test, which starts its own
        // server.
        System.clearProperty("stub.offerwall.server");
    }

    private ListPagerEntity load() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Success and error both land in the same reference, so the wait below ends on either one,
        // and a failure is reported with the error's own text.
        VelleZoSdk.getRepository().getListPagerEntity("ad_list").subscribe(answer::set, answer::set);
        // Polls in 20 ms idle steps for at most five seconds; if nothing arrives the reference
        // stays null and the assert fails with "null".
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null && System.currentTimeMillis() < end) TestHost.idle(20);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof ListPagerEntity);
        return (ListPagerEntity) answer.get();
    }

    /**
     * Sorts a copy so the caller's list keeps its order; the int is passed straight to
     * AdComparator as its sort code, and the result is the ids in sorted order.
     */
    private static List<Integer> ids(List<Ad> ads, int comparator) {
        List<Ad> sorted = new ArrayList<>(ads);
        sorted.sort(new AdComparator(comparator));
        List<Integer> ids = new ArrayList<>();
        for (Ad ad : sorted) ids.add(ad.getId());
        return ids;
    }

    @Test
    public void tabsAdsAndRewardsArriveInTheServersShapes() {
        ListPagerEntity entity = load();
        List<String> names = new ArrayList<>();
        // Each tab becomes name/slug/tag count, so one string checks all three fields.
        for (Tab tab : entity.getTabs()) names.add(tab.getName() + "/" + tab.getSlug() + "/" + tab.getTagList().size());
        assertEquals(List.of("전체/all/3", "쇼핑/shopping/2"), names);
        assertEquals(6, entity.getAds().size());
        assertEquals("포인트", RewardProvider.getDefaultRewardType().getName());
        // The completed ad adds nothing to what can still be earned.
        int total = 0;
        for (Ad ad : entity.getAds()) total += ad.getAccumulableReward();
        // The response has six ads but only five rewards are summed; the sixth contributes zero.
        assertEquals(150 + 80 + 20 + 1000 + 30, total);
    }

    @Test
    public void sortOrdersRecommendedRecentBigSmall() {
        List<Ad> ads = new ArrayList<>();
        // Only the four ads on tab 1 are sorted.
        for (Ad ad : load().getAds()) if (ad.getTabId() == 1) ads.add(ad);
        // With this data, codes 1, 2 and 4 give the same order and code 3 gives its exact reverse.
        assertEquals(List.of(104, 102, 101, 103), ids(ads, 1));
        assertEquals(List.of(104, 102, 101, 103), ids(ads, 2));
        assertEquals(List.of(103, 101, 102, 104), ids(ads, 3));
        assertEquals(List.of(104, 102, 101, 103), ids(ads, 4));
    }

    @Test
    public void aWordForAPriorityReadsAsZeroAndLeavesTheAdsOtherFields() throws Exception {
        server.stop();
        // The first server is stopped before the second starts, so load() reads only the second
        // file.
        server = TestHost.offerwall("src/test/resources/offerwall/priority-data.json");
        List<Ad> ads = load().getAds();
        assertEquals(2, ads.size());
        // The expected priority is 0, while the same ad's title and reward still come through, so
        // one bad field does not drop the ad.
        assertEquals(0f, ads.get(0).getPriority(), 0f);
        assertEquals("설문 참여하기", ads.get(0).getTitle());
        assertEquals(80, ads.get(0).getReward());
        assertEquals("쿠폰 받기", ads.get(1).getTitle());
    }
}
