/*
 * Drives the MediaPlayer plugin through the bridge of a MainActivity built by Robolectric, and
 * checks the state of each ShadowMediaPlayer the plugin creates. setUp sets a media info provider
 * and a create listener before building the activity. As a result, every player the plugin makes
 * gets media and is recorded in players, in order.
 */
package co.telrenix.plugins.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.MainActivity;
import com.telrenix.forceteller.TestHost;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPluginTest {

    /**
     * Filled by the create listener, so its size counts the players the plugin has made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private Bridge bridge;

    @Before
    public void setUp() {
        // Robolectric decodes nothing: every source "plays" for ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Set before the activity is built so that no player can be created without being
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = controller.get().getBridge();
    }

    private boolean ok(String method, String options) {
        return TestHost.call(bridge, "MediaPlayer", method, options).optBoolean("success");
    }

    @Test
    public void loadPlayPauseStop() {
        assertTrue(ok("load", "{\"src\":\"https://example.org/a.mp3\"}"));
        TestHost.idle(50);
        assertEquals(1, players.size());
        ShadowMediaPlayer player = players.get(0);
        assertEquals(State.PREPARED, player.getState());
        assertTrue(ok("play", "{}"));
        assertEquals(State.STARTED, player.getState());
        assertTrue(ok("pause", "{}"));
        assertEquals(State.PAUSED, player.getState());
        assertTrue(ok("stop", "{}"));
        assertEquals(State.STOPPED, player.getState());
        // Stopped, it plays again only after the next load.
        assertTrue(ok("play", "{}"));
        assertEquals(State.STOPPED, player.getState());
        assertTrue(ok("load", "{\"src\":\"https://example.org/b.mp3\"}"));
        TestHost.idle(50);
        // The second load reuses the first player instead of creating another, and that player
        // ends up started.
        assertEquals(1, players.size());
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void loadWithoutSrcIsRejected() {
        // With no src, the call rejects before any player is created.
        JSONObject answer = TestHost.call(bridge, "MediaPlayer", "load", "{}");
        assertFalse(answer.optBoolean("success"));
        assertEquals("invalid url", answer.optJSONObject("error").optString("message"));
        assertTrue(players.isEmpty());
    }

    @Test
    public void activityPauseReleasesThePlayer() {
        ok("load", "{\"src\":\"file:///sdcard/a.mp3\"}");
        TestHost.idle(50);
        ok("play", "{}");
        // Pausing the activity releases the player, so its state is END.
        controller.pause();
        assertEquals(State.END, players.get(0).getState());
        // play still answers success after the release.
        assertTrue(ok("play", "{}"));
        controller.resume();
        ok("load", "{\"src\":\"file:///sdcard/a.mp3\"}");
        TestHost.idle(50);
        // After resume, the next load creates a second player, which is only prepared.
        assertEquals(2, players.size());
        assertEquals(State.PREPARED, players.get(1).getState());
    }
}
