/*
 * Covers the screens reached from the main screen's menu: search, folders, settings, help,
 * quitting and the servers' state. It also checks screens started without the input they expect.
 * setUp writes two photos, two tracks and a clip whose names share the word blue in different ways
 * and points the nflc.standin.servers property at them; each test opens the host itself. Tests
 * drive the app by tapping visible text and poll with waitFor before checking the screen, the list
 * rows or static state the app's classes expose.
 */
package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.talbeza.android.nflifeconnect.Host;
import com.talbeza.android.nflifeconnect.Media;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search, folders, settings, quitting, help and the servers' state. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Host host;

    @Before
    public void setUp() throws Exception {
        File servers = folder.newFolder("servers");
        Media.png(new File(servers, "LivingRoom/Holiday/Blue sea.png"), 16, 12, 0x3366CC);
        Media.png(new File(servers, "LivingRoom/Holiday/sunset.png"), 16, 12, 0xCC6633);
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/Blue in Green.mp3"));
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/So What.mp3"));
        Media.mp4(new File(servers, "Study/Videos/Blue Planet.mp4"), 61);
        System.setProperty("nflc.standin.servers", servers.getPath());
        host = Host.phone();
    }

    @After
    public void tearDown() {
        host.shutdown();
        System.clearProperty("nflc.standin.servers");
    }

    /**
     * Fills the search box and touches the search button directly, without any keyboard action.
     */
    private void search(String key) {
        ((EditText) host.current().findViewById(R.id.text_search)).setText(key);
        host.touch(host.current().findViewById(R.id.execute_search));
    }

    @Test
    public void aKeywordFindsPhotosMusicAndVideosAndATapPlaysIt() {
        host.open();
        host.tap("Search");
        host.waitForActivity(SearchContentActivity.class);
        search("blue");
        // Seven rows cover the headers and hits; So What is found though its title lacks the
        // keyword, so matching goes beyond titles.
        host.waitFor("the hits", () -> host.shownCount() == 7
                && host.rowTexts().containsAll(Arrays.asList("Photos", "Blue sea", "Music", "Blue in Green", "So What")));
        host.tap("Blue in Green");
        host.waitForActivity(LocalMusicPlay.class);
        assertTrue(host.screen().contains("Blue in Green"));
        host.back();
        // An empty keyword must leave the earlier seven results in place.
        search("");
        host.settle();
        assertEquals(7, host.shownCount());

        search("nothing like this");
        host.waitFor("no result", () -> host.screen().contains("No result"));
    }

    @Test
    public void withoutPhotoHitsTheFirstRowIsTheMusicHeader() {
        host.open();
        host.tap("Search");
        host.waitForActivity(SearchContentActivity.class);
        search("so what");
        // The exact list shows no Photos header when no photo matches, and a track without a known
        // length shows --:--.
        host.waitFor("the hit", () -> host.rowTexts().equals(Arrays.asList("Music", "So What", "--:--")));
        host.tapItem(0);
        // Tapping the header row must leave the search screen open.
        assertTrue(host.current() instanceof SearchContentActivity);
    }

    @Test
    public void foldersListEachServersFoldersAndTheirItems() {
        host.open();
        host.tap("Folders");
        host.waitForActivity(FolderContentActivity.class);
        // Folder rows carry counts, such as (2) for Holiday and (1) for Videos.
        host.waitFor("the folders", () -> host.rowTexts().containsAll(Arrays.asList(
                "LivingRoom", "Holiday", "(2)", "Study", "Kind of Blue", "Videos", "(1)")));
        host.tap("Kind of Blue");
        host.waitForActivity(ListViewActivity.class);
        host.waitFor("the folder's items", () -> host.rowTexts().containsAll(Arrays.asList("Blue in Green", "So What")));
    }

    @Test
    public void settingsTurnSharingExitConfirmationAndTheDefaultPlayerOnAndOff() throws Exception {
        Media.png(new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png"), 8, 8, 0x999999);
        host.open();
        host.tap("Phone");
        host.waitFor("the phone's photo", () -> host.shownCount() == 1);

        host.tap("Settings");
        host.tap("Share this phone's media");
        host.back();
        // Sharing off empties the phone view; the taps that follow turn sharing back on, turn off
        // the quit confirmation and choose a fixed player.
        host.waitFor("the phone's view emptied", () -> host.shownCount() == 0);
        host.tap("Settings");
        host.tap("Share this phone's media");
        host.tap("Confirm before quitting");
        host.tap("Ask where to play each time");
        host.tap("Stand-in Renderer 1");
        host.waitFor("the player's summary", () -> host.screen().contains("Default playing device\n  Stand-in Renderer 1"));
        host.back();
        host.waitFor("the phone's view filled again", () -> host.shownCount() == 1);

        // With confirmation off, the back press after the pause must quit at once and shut the
        // module down.
        assertFalse(SettingsActivity.getExitConfirmMessage(host.current()));
        host.pass(500);
        host.back();
        assertTrue(host.current() == null || host.current().isFinishing());
        assertFalse(NflcInterface.isInitialized());
    }

    @Test
    public void backAsksBeforeQuittingUntilToldNotTo() throws Exception {
        host.open();
        host.back();
        assertTrue(host.screen().contains("Quit NF Life Connect?"));
        // Ticking the box before OK stores the choice, as the setting check below shows.
        host.tap("Don't ask again");
        host.tap("OK");
        assertTrue(host.current() == null);
        assertFalse(NflcInterface.isInitialized());
        assertFalse(SettingsActivity.getExitConfirmMessage(RuntimeEnvironment.getApplication()));

        // Quitting while a refresh's server events are on their way.
        host.open();
        // The confirmation is still off from above, so after the refresh's photos arrive and a
        // short sleep, back quits while events may still be arriving.
        host.tap("Refresh");
        host.waitFor("the photos again", () -> host.shownCount() == 2);
        Thread.sleep(500);
        host.back();
        assertTrue(host.current() == null);
    }

    @Test
    public void helpShowsAboutTheLicencesAndTheVersionAndLinksToTheWeb() {
        host.open();
        host.tap("Help");
        host.waitForActivity(HelpActivity.class);
        // Screen text indents a value under its heading, so a field reads as heading, newline, two
        // spaces, value.
        assertTrue(host.screen().contains("Version\n  1.0"));
        host.tap("FAQ");
        host.tap("Contact us");
        assertEquals(Intent.ACTION_VIEW, host.otherApps.get(0).getAction());
        assertEquals("https://www.talbeza.example/nflifeconnect/faq", host.otherApps.get(0).getDataString());
        assertEquals("https://www.talbeza.example/nflifeconnect/contact", host.otherApps.get(1).getDataString());

        host.tap("About");
        host.waitForActivity(AboutActivity.class);
        assertTrue(host.screen().contains("1.0"));
        host.back();
        host.tap("Open-source licences");
        host.waitForActivity(OSSLicenseActivity.class);
        assertTrue(host.screen().contains("Apache License, Version 2.0"));
    }

    @Test
    public void theServerFoundNotificationOpensEveryServersState() {
        host.open();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // Starts the intent saved in the notification's pending intent, as tapping the
        // notification would.
        host.start(shadowOf(shown.get(0).contentIntent).getSavedIntent(), -1);
        host.waitForActivity(AllServersStateActivity.class);
        host.waitFor("the servers", () -> host.rowTexts().containsAll(Arrays.asList("NF Life(Local Server)", "LivingRoom", "Study")));
        List<ImageView> icons = new ArrayList<ImageView>();
        Host.find(host.shownList(), ImageView.class, icons);
        // Three servers are listed, the phone's own and the two from the folder, and each must
        // show the completed status icon.
        assertEquals(3, icons.size());
        for (ImageView icon : icons) {
            assertEquals(R.drawable.server_status_completed, shadowOf(icon.getBackground()).getCreatedFromResId());
        }
    }

    /** A new process has none of what the screen before handed over, so these screens close. */
    @Test
    public void screensRecreatedWithoutWhatWasHandedToThemClose() {
        // Clearing the renderers held statically leaves these screens nothing from before, as in a
        // new process.
        RemoteImageAlbum.delRenderer();
        RemoteImagePlay.delRenderer();
        for (Class<? extends Activity> type : Arrays.asList(SelectContentActivity.class, SelectContentDetailActivity.class,
                RemoteImageAlbum.class, RemoteImagePlay.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Each screen must already be finishing by the end of onCreate.
            assertTrue(type.getSimpleName(), Robolectric.buildActivity(type, intent).create().get().isFinishing());
        }
    }

    @Test
    public void theServersStateWithoutTheModuleStartsTheApp() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), AllServersStateActivity.class), -1);
        // Without the initialized module, the servers' state screen must give way to the main
        // activity.
        host.waitForActivity(NFLifeConnectActivity.class);
    }
}
