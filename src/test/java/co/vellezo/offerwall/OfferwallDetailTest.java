/*
 * Opens the offerwall's ad detail and video detail screens under Robolectric against a local
 * OfferwallServer fed from detail-data.json, whose requests are kept as method-and-path strings.
 * Each test opens a screen for an ad id and idles the looper so the ad loads. It then taps the
 * call to action and waits until an activity starts, a dialog shows or five seconds pass. It
 * checks the started intent, the dialog's message or the recorded requests. setUp launches the app
 * host before making the server, and tearDown stops the server and clears its property.
 */
package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import co.vellezo.offerwall.data.source.local.InstallPackageDbHelper;
import co.vellezo.offerwall.ui.activity.OfwDetailActivity;
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData;
import app.detail.DetailFragment;
import app.detail.DetailPresenter;
import org.robolectric.android.controller.ActivityController;
import com.telrenix.forceteller.TestHost;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity;
import stub.offerwall.OfferwallServer;

/** An ad's detail screen and taking part in the ad, on the offerwall server's stand-in with the detail data file. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallDetailTest {

    private OfferwallServer server;

    @Before
    public void setUp() throws Exception {
        // The app's start (its Vellezo plug-in sets the offerwall up), then the server of this data.
        TestHost.launch();
        // Kept so tearDown can stop it and tests can read the requests it received.
        server = TestHost.offerwall("src/test/resources/offerwall/detail-data.json");
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so this one is removed rather than left for later tests.
        System.clearProperty("stub.offerwall.server");
    }

    private OfwDetailActivity openDetail(int adId) {
        // The AD_ID extra picks the ad in the data file that the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfwDetailActivity.class).putExtra("AD_ID", adId);
        OfwDetailActivity detail = Robolectric.buildActivity(OfwDetailActivity.class, intent).setup().get();
        // Lets the looper run so the ad is fetched and the views filled before anything is read.
        TestHost.idle(1500);
        return detail;
    }

    @Test
    public void detailShowsTheAd() {
        OfwDetailActivity detail = openDetail(201);
        assertEquals("오늘의 퀴즈 풀기", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("퀴즈 풀고 50P 받기", ((Button) detail.findViewById(R.id.btn_call_to_action)).getText().toString());
        assertEquals("퀴즈", ((TextView) detail.findViewById(R.id.lbl_title)).getText().toString());
    }

    private Intent participate(OfwDetailActivity detail) {
        // The tap starts participation; the loop below polls in steps of 50 ms of looper time.
        detail.findViewById(R.id.btn_call_to_action).performClick();
        // The answer comes from the server (one or two requests), or a dialog says why not.
        long end = System.currentTimeMillis() + 5000;
        // Stops at whichever comes first: a started activity, a showing dialog, or the five-second
        // deadline.
        while (shadowOf(detail).peekNextStartedActivity() == null && System.currentTimeMillis() < end
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())) {
            TestHost.idle(50);
        }
        // Returns and consumes the started intent, or null when only a dialog showed or time ran
        // out.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The message of the dialog shown, which is then closed. */
    private static String dialogMessage() {
        // The view is found before dismiss, and its text is read after.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messageLabel);
        ShadowDialog.getLatestDialog().dismiss();
        return message.getText().toString();
    }

    private boolean requested(String request) {
        // Prefix match, so "GET v1/ads/201/child" matches whatever follows it in the recorded
        // line.
        for (String made : server.requests) if (made.startsWith(request)) return true;
        return false;
    }

    @Test
    public void inAppBrowserLandingOpensTheWebScreenWithItsPlaceholdersFilled() {
        Intent web = participate(openDetail(201));
        assertEquals("co.vellezo.offerwall.ui.web.VellezoOfwWebActivity", web.getComponent().getClassName());
        // uid is filled empty and app with the plug-in's app id.
        assertEquals("https://example.org/quiz?uid=&app=YOUR_VELLEZO_APP_ID", web.getStringExtra("url"));
        assertEquals("오늘의 퀴즈 풀기", web.getStringExtra("title"));
        assertTrue(requested("POST v1/ads/201/participate"));
    }

    @Test
    public void offerwallLinkLandingOpensTheAdItNames() {
        // Ad 203's landing names ad 201, so another detail screen opens for it after its child
        // request.
        Intent next = participate(openDetail(203));
        assertEquals(OfwDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("AD_ID", 0));
        assertTrue(requested("GET v1/ads/201/child"));
    }

    @Test
    public void storeLandingNeedsThePlayStoreAndRecordsTheInstallAd() {
        // Without the Play Store app the user is told so and nothing opens.
        OfwDetailActivity detail = openDetail(202);
        assertNull(participate(detail));
        assertEquals("최신버전의 google play가 설치되어 있어야 참여가 가능합니다.", dialogMessage());

        // Makes the package manager list the Play Store package for the second try.
        installed("com.android.vending");
        Intent store = participate(openDetail(202));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());
        // The click key is recorded in the install database under the promoted package.
        assertEquals("ck-202", new InstallPackageDbHelper(RuntimeEnvironment.getApplication()).getClickKey("com.example.puzzle"));
    }

    @Test
    public void participationRules() {
        // A completed ad, and an install ad whose app is already there, are not taken part in.
        assertNull(participate(openDetail(205)));
        assertEquals("이미 참여한 이벤트입니다.", dialogMessage());
        installed("com.example.puzzle");
        assertNull(participate(openDetail(202)));
        assertEquals("앱이 이미 설치되어 있습니다.", dialogMessage());
        // Neither refusal sent a participate request to the server.
        assertFalse(requested("POST v1/ads/205/participate") || requested("POST v1/ads/202/participate"));
    }

    @Test
    public void delayedCpcCompletesOnlyAfterItsWait() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfwDetailActivity.class).putExtra("AD_ID", 204);
        // The controller is kept so the test can pause and resume the screen.
        ActivityController<OfwDetailActivity> controller = Robolectric.buildActivity(OfwDetailActivity.class, intent).setup();
        TestHost.idle(1500);
        Intent landing = participate(controller.get());
        assertEquals("https://example.org/mall", landing.getDataString());
        // The presenter is read from the detail fragment in contentFrame.
        DetailPresenter presenter = ((DetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame)).presenter;
        assertEquals("ck-204", presenter.getDelayCpcData().getClickKey());
        // The wait is 10, matched below by a click dated 11000 ms earlier as being past it.
        assertEquals(10, presenter.getDelayCpcData().getDelayCompletedTime());

        // Back before the wait is over: the ad is loaded again, nothing is completed.
        controller.pause().resume();
        TestHost.idle(1500);
        assertFalse(requested("POST v1/ads/complete"));

        // Back after it: the click is completed.
        presenter.setDelayCpcData(new AODelayCpcData("ck-204", 10, System.currentTimeMillis() - 11000));
        controller.pause().resume();
        TestHost.idle(1500);
        assertTrue(requested("POST v1/ads/complete"));
    }

    @Test
    public void videoAdOpensItsVideoDetail() {
        // Reports every video as 10000 ms long with no preparation delay, so the player can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = com.bumptech.glide.c_2.x(RuntimeEnvironment.getApplication(), 206, "ad_list", "PORTRAIT", null);
        OfwVideoDetailActivity video = Robolectric.buildActivity(OfwVideoDetailActivity.class, intent).setup().get();
        TestHost.idle(1500);
        assertEquals("신작 게임 영상 보기", ((TextView) video.findViewById(R.id.ao_portrait_video_detail_title)).getText().toString());
        assertEquals("게임 알아보고 20P 받기", ((TextView) video.findViewById(R.id.ao_portrait_video_button_text)).getText().toString());
        assertEquals("신작 게임", ((TextView) video.findViewById(R.id.lbl_title)).getText().toString());

        // Its call to action takes part in it: the landing opens in the in-app browser.
        video.findViewById(R.id.ao_portrait_video_cta).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(video).peekNextStartedActivity() == null && System.currentTimeMillis() < end) TestHost.idle(50);
        Intent web = shadowOf(video).getNextStartedActivity();
        assertEquals("co.vellezo.offerwall.ui.web.VellezoOfwWebActivity", web.getComponent().getClassName());
        // uid is filled empty.
        assertEquals("https://example.org/game?uid=", web.getStringExtra("url"));
    }

    private ActivityController<OfwVideoDetailActivity> openVideo(int adId) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = com.bumptech.glide.c_2.x(RuntimeEnvironment.getApplication(), adId, "ad_list", "PORTRAIT", null);
        ActivityController<OfwVideoDetailActivity> video = Robolectric.buildActivity(OfwVideoDetailActivity.class, intent).setup();
        TestHost.idle(1500);
        return video;
    }

    private int participations(int adId) {
        int count = 0;
        // Counts under the request list's own lock; "POST v1/ads/208/participate" lines are
        // matched by prefix.
        synchronized (server.requests) {
            for (String made : server.requests) if (made.startsWith("POST v1/ads/" + adId + "/participate")) count++;
        }
        return count;
    }

    @Test
    public void videoAdsLinkLandingWithoutATrailingSlashOpensTheAdItNames() {
        // Ad 207's landing link lacks a trailing slash; the assertion message below names that
        // link.
        OfwVideoDetailActivity video = openVideo(207).get();
        video.findViewById(R.id.ao_portrait_video_cta).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(video).peekNextStartedActivity() == null && System.currentTimeMillis() < end) TestHost.idle(50);
        Intent next = shadowOf(video).getNextStartedActivity();
        assertNotNull("nothing opened for vellezo://offerwall/ads/201", next);
        assertEquals(OfwDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("AD_ID", 0));
        assertTrue(requested("GET v1/ads/201/child"));
    }

    @Test
    public void aWaitingCallToActionTakesPartOncePerTap() {
        ActivityController<OfwVideoDetailActivity> controller = openVideo(208);
        // A tap counts down the 5 seconds' wait and takes part once, 3 seconds in, opening the landing.
        controller.get().findViewById(R.id.ao_portrait_video_cta).performClick();
        // Four seconds passes the 3-second mark where participation happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestHost.idle(1500);
        assertEquals(1, participations(208));
        assertEquals("https://example.org/app", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url"));

        // Back from the landing, another tap counts the wait down again in full and takes part once more.
        controller.pause().stop().restart().start().resume();
        TestHost.idle(1500);
        controller.get().findViewById(R.id.ao_portrait_video_cta).performClick();
        // 2.5 seconds falls short of the 3-second mark, so the count stays at one until the next
        // five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        TestHost.idle(1500);
        assertEquals(1, participations(208));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestHost.idle(1500);
        assertEquals(2, participations(208));
    }

    private static void installed(String packageName) {
        // A PackageInfo with its ApplicationInfo is enough for the shadow package manager to list
        // the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
