package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.talbeza.android.nflifeconnect.Host;
import com.talbeza.android.nflifeconnect.Media;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.Util;
import com.talbeza.android.nflifeconnect.widget.VerticalSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.nflc.NflcStandIn;

/** Choosing where to play, and playing photos, music and videos on a renderer. */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {
    /**
     * Values of rendererState()[0], as compared by waitForRenderer and by the end-of-video check.
     */
    private static final int STOP = 0, PLAY = 1, PAUSE = 2;

    /**
     * A new folder for each test, deleted afterwards, so every test builds its own server tree.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File servers;
    private Host host;

    @Before
    public void setUp() throws Exception {
        servers = folder.newFolder("servers");
        for (int i = 0; i < 3; i++) {
            // Three 16x12 photos with distinct colours: the multiplier gives 0x102030, 0x204060
            // and 0x306090 for i = 0, 1, 2.
            Media.png(new File(servers, "LivingRoom/Holiday/photo" + i + ".png"), 16, 12, 0x102030 * (i + 1));
        }
        // Two 180-second tracks under one artist and album, and two videos of 125 s and 61 s; the
        // video test reads the 125 s back as 02:05 and as the end position.
        Media.mp3(new File(servers, "Study/Miles Davis/Kind of Blue/1 So What.mp3"), 180);
        Media.mp3(new File(servers, "Study/Miles Davis/Kind of Blue/2 Freddie Freeloader.mp3"), 180);
        Media.mp4(new File(servers, "Study/Videos/clip.mp4"), 125);
        Media.mp4(new File(servers, "Study/Videos/party.mp4"), 61);
        // Set after the files exist and before any test calls open(), so NflcStandIn sees the full
        // tree.
        System.setProperty("nflc.standin.servers", servers.getPath());
    }

    @After
    public void tearDown() {
        // host stays null in a test that fails before open().
        if (host != null) {
            host.shutdown();
        }
        // Both properties are cleared, including the renderer count that only one test sets, so no
        // value leaks into the next test.
        System.clearProperty("nflc.standin.servers");
        System.clearProperty("nflc.standin.renderers");
    }

    private void open() throws Exception {
        host = Host.phone();
        host.open();
        // Three is the number of photos written in setUp.
        host.waitFor("the photos", () -> host.shownCount() >= 3);
    }

    private int idOf(int position) {
        // The adapter item's ID is the value the renderer reports in rendererState()[1].
        return ((NflcContentInfo) host.shownList().getAdapter().getItem(position)).getID();
    }

    /** Waits until the renderer is in this state, with this content when it is not stopped. */
    private void waitForRenderer(int state, int contentId) {
        // For STOP the content ID is not compared, which is why callers pass 0.
        host.waitFor("the renderer " + state + " " + contentId, () -> NflcStandIn.rendererState()[0] == state
                && (state == STOP || NflcStandIn.rendererState()[1] == contentId));
    }

    /** Waits until the controls can be used again: the bar shows, nothing is awaited, Stop is enabled. */
    private void waitForButtons() {
        host.waitFor("the buttons", () -> {
            // Only the music and video screens have these IDs; on others, such as the photo
            // screen, findViewById returns null and the Stop check is skipped.
            View stop = host.current().findViewById(host.current() instanceof RemoteMusicPlay ? R.id.RemoteMusicPlayStop : R.id.RemoteVideoPlayStop);
            return host.current().findViewById(R.id.LinearLayoutButtonsBar).isShown() && !host.screen().contains("Please wait")
                    && (stop == null || stop.isEnabled());
        });
    }

    private void touch(int id) {
        host.touch(host.current().findViewById(id));
    }

    /**
     * The first tap offers this device and the renderers. After Don't ask again, settings store
     * the chosen renderer's UID, converted to a MAC address, as the current device, and the later
     * tap goes straight to the photo player without asking.
     */
    @Test
    public void aTapAsksWhereToPlayAndDontAskAgainKeepsTheChoice() throws Exception {
        open();
        int first = idOf(0);
        int second = idOf(1);
        host.tapItem(0);
        assertTrue(host.screen().contains("This device"));
        host.tap("Don't ask again");
        host.tap("Stand-in Renderer 1");
        host.waitForActivity(RemoteImagePlay.class);
        waitForRenderer(PLAY, first);
        waitForButtons();
        // The first field of the first renderer is taken as its UID.
        String renderer = NflcStandIn.renderers()[0][0];
        assertEquals(Util.getUIDToMACAddress(renderer), SettingsActivity.getCurrentPlayingDeviceAddress(RuntimeEnvironment.getApplication()));

        host.tap("Close");
        host.waitForActivity(ContentsActivity.class);
        host.tapItem(1);
        host.waitForActivity(RemoteImagePlay.class);
        waitForRenderer(PLAY, second);
        waitForButtons();
    }

    @Test
    public void withNoRendererALongPressPlaysOnThisDevice() throws Exception {
        // With the renderer count set to 0 before open, a long press leads to the local player.
        System.setProperty("nflc.standin.renderers", "0");
        open();
        host.shownList().getChildAt(0).performLongClick();
        host.settle();
        host.waitForActivity(LocalImagePlay.class);
    }

    private void playPhotoOnTheRenderer(int position) {
        host.tapItem(position);
        host.tap("Stand-in Renderer 1");
        host.waitForActivity(RemoteImagePlay.class);
    }

    /**
     * Next and Back step through the photos. Play starts a slide show that reaches the second and
     * third photos with no further touches. Stop stops the renderer and hides the buttons bar.
     */
    @Test
    public void photosPlayOnTheRendererOneByOneAndAsASlideShow() throws Exception {
        open();
        int[] ids = {idOf(0), idOf(1), idOf(2)};
        playPhotoOnTheRenderer(0);
        waitForRenderer(PLAY, ids[0]);
        waitForButtons();

        touch(R.id.RemoteImagePlayButtonNext);
        waitForRenderer(PLAY, ids[1]);
        waitForButtons();
        touch(R.id.RemoteImagePlayButtonBack);
        waitForRenderer(PLAY, ids[0]);
        waitForButtons();

        touch(R.id.RemoteImagePlayButtonPlay);
        waitForRenderer(PLAY, ids[1]);
        waitForRenderer(PLAY, ids[2]);
        waitForButtons();
        touch(R.id.RemoteImagePlayButtonStop);
        waitForRenderer(STOP, 0);
        host.waitFor("the idle screen", () -> !host.current().findViewById(R.id.LinearLayoutButtonsBar).isShown()
                && !host.screen().contains("Please wait"));
    }

    /**
     * After leaving and returning, the photo screen must still report the renderer playing and
     * re-enable its controls.
     */
    @Test
    public void thePhotoScreenStillHearsTheRendererAfterHomeAndBack() throws Exception {
        open();
        int first = idOf(0);
        playPhotoOnTheRenderer(0);
        waitForButtons();
        host.homeAndBack();
        waitForRenderer(PLAY, first);
        waitForButtons();
    }

    /**
     * Taps a row by its title, then the renderer; the player is matched with isInstance on the
     * current activity.
     */
    private void playTrack(String title, Class<?> player) {
        host.tap(title);
        host.tap("Stand-in Renderer 1");
        host.waitFor(player.getSimpleName(), () -> player.isInstance(host.current()));
    }

    private void seek(int seconds) {
        SeekBar bar = (SeekBar) host.current().findViewById(R.id.progress_bar);
        // The bar must be enabled and its maximum above the target, so the drag lands inside the
        // range.
        host.waitFor("the time bar", () -> bar.isEnabled() && bar.getMax() > seconds);
        // The usable track excludes the padding. The x for the target is paddingLeft + track *
        // seconds / max, and subtracting half the width gives it as an offset from the bar's
        // centre. E.g. width 200, padding 10, max 180, seconds 100: track 180, x 110, offset 10.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        host.drag(bar, bar.getPaddingLeft() + track * (float) seconds / bar.getMax() - bar.getWidth() / 2f, 0);
    }

    private void setVolume(int volume) {
        touch(R.id.RemotePlayButtonVolume);
        VerticalSeekBar bar = (VerticalSeekBar) host.current().findViewById(R.id.VolumeBar);
        host.waitFor("the volume panel", () -> host.current().findViewById(R.id.volume_layout).isShown());
        // The panel opens at the renderer's current volume.
        assertEquals(NflcStandIn.rendererState()[3], bar.getProgress());
        // The panel must still be open 300 ms after it opened.
        host.pass(300);
        assertTrue(host.current().findViewById(R.id.volume_layout).isShown());
        // Drags from the centre by height * (0.5 - volume / 100): for 80 that is 0.3 of the height
        // upwards, for 20 it is 0.3 downwards.
        host.drag(bar, 0, bar.getHeight() * (0.5f - volume / 100f));
        host.waitFor("the volume " + volume, () -> NflcStandIn.rendererState()[3] == volume);
        // The panel closes by itself after the change; the test only waits for it.
        host.waitFor("the panel to close", () -> !host.current().findViewById(R.id.volume_layout).isShown());
    }

    @Test
    public void musicPlaysPausesSeeksMovesOnAndChangesVolumeOnTheRenderer() throws Exception {
        open();
        host.tap("Music");
        host.waitFor("the tracks", () -> host.rowTexts().contains("1 So What"));
        int[] ids = {idOf(0), idOf(1)};
        playTrack("1 So What", RemoteMusicPlay.class);
        waitForRenderer(PLAY, ids[0]);
        waitForButtons();
        assertTrue(host.screen().contains("Playing. Playing on Stand-in Renderer 1"));

        touch(R.id.RemoteMusicPlayPause);
        waitForRenderer(PAUSE, ids[0]);
        waitForButtons();
        touch(R.id.RemoteMusicPlayPlay);
        waitForRenderer(PLAY, ids[0]);
        waitForButtons();

        seek(100);
        // The drag lands on whole pixels, so a position within 3 s of the target is accepted.
        host.waitFor("the seek", () -> Math.abs(NflcStandIn.rendererState()[2] - 100) <= 3);
        waitForButtons();
        assertTrue(host.current().findViewById(R.id.RemoteMusicPlayNext).isEnabled());

        setVolume(80);

        touch(R.id.RemoteMusicPlayNext);
        waitForRenderer(PLAY, ids[1]);
        waitForButtons();
        // Next on the last of the two tracks stops the renderer and brings back the idle text.
        touch(R.id.RemoteMusicPlayNext);
        waitForRenderer(STOP, 0);
        host.waitFor("the idle screen", () -> host.screen().contains("Tap a track to play it."));
    }

    @Test
    public void aVideoPlaysPausesWindsSeeksAndChangesVolumeOnTheRenderer() throws Exception {
        open();
        host.tap("Videos");
        host.waitFor("the videos", () -> host.rowTexts().contains("clip"));
        // The row position is the text index halved, as the test takes each video row to give two
        // texts.
        int clip = idOf(host.rowTexts().indexOf("clip") / 2);
        playTrack("clip", RemoteVideoPlay.class);
        waitForRenderer(PLAY, clip);
        waitForButtons();
        // 02:05 is the 125 s length of clip.mp4.
        assertTrue(host.screen().contains("02:05"));

        touch(R.id.RemoteVideoPlayPause);
        waitForRenderer(PAUSE, clip);
        waitForButtons();
        touch(R.id.RemoteVideoPlayPlay);
        waitForRenderer(PLAY, clip);
        waitForButtons();
        touch(R.id.RemoteVideoPlayFW);
        // Fast-forward counts as done once rendererState()[4] is 1 and Play is shown to resume;
        // rewind below expects 5.
        host.waitFor("fast forward", () -> NflcStandIn.rendererState()[4] == 1 && playShown());
        touch(R.id.RemoteVideoPlayPlay);
        waitForButtons();
        touch(R.id.RemoteVideoPlayFR);
        host.waitFor("rewind", () -> NflcStandIn.rendererState()[4] == 5 && playShown());
        touch(R.id.RemoteVideoPlayPlay);
        waitForRenderer(PLAY, clip);
        waitForButtons();

        seek(100);
        host.waitFor("the seek", () -> Math.abs(NflcStandIn.rendererState()[2] - 100) <= 3);
        waitForButtons();
        setVolume(20);

        // Seeking to 123 of 125 s lets the clip run out, so the renderer stops with its position
        // at the full length.
        seek(123);
        host.waitFor("the end of the video", () -> NflcStandIn.rendererState()[0] == STOP && NflcStandIn.rendererState()[2] == 125);
    }

    private boolean playShown() {
        return host.current().findViewById(R.id.RemoteVideoPlayPlay).isShown();
    }

    @Test
    public void aGroupPickedForTheRendererPlaysThere() throws Exception {
        open();
        host.category("All", "Album");
        host.waitFor("the album", () -> host.rowTexts().contains("Holiday"));
        host.shownList().getChildAt(0).performLongClick();
        host.settle();
        host.tap("Stand-in Renderer 1");
        host.waitForActivity(RemoteImageAlbum.class);
        // Rotates the album screen before its row is tapped, so the tap runs on the rebuilt
        // screen.
        host.rotate();
        host.tap("Holiday");
        host.waitForActivity(RemoteImagePlay.class);
        // The IDs come from the photo player's list, whose first item must be what the renderer
        // plays.
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            ids.add(idOf(i));
        }
        host.waitFor("the album on the renderer", () -> NflcStandIn.rendererState()[0] == PLAY
                && ids.get(0) == NflcStandIn.rendererState()[1]);
        waitForButtons();

        // The first Close must stop the renderer; 300 ms later a second Close leaves for the
        // contents screen.
        host.tap("Close");
        waitForRenderer(STOP, 0);
        host.pass(300);
        host.tap("Close");
        host.waitForActivity(ContentsActivity.class);
        host.tap("Music");
        host.category("All", "Artist");
        host.waitFor("the artist", () -> host.rowTexts().contains("Miles Davis"));
        host.shownList().getChildAt(0).performLongClick();
        host.settle();
        host.tap("Stand-in Renderer 1");
        host.waitForActivity(RemoteMusicArtist.class);
        host.tap("Miles Davis");
        host.waitForActivity(RemoteMusicPlay.class);
        host.tap("1 So What");
        // Only the play state is checked here, not which track is playing.
        host.waitFor("the track on the renderer", () -> NflcStandIn.rendererState()[0] == PLAY);
        waitForButtons();
    }
}
