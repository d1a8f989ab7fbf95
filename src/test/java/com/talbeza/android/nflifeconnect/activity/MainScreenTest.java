/*
 * Checks the main screen's photo, music and video views for servers built from a temporary folder
 * and for the phone's own storage. The checks run across the All, Album, Server, Date and Artist
 * groupings and the grid and list layouts. setUp writes the files and points the
 * nflc.standin.servers property at them but does not open the host, so a test can add files or
 * change the property before host.open. Files are given modification times through dated, so the
 * Date grouping has known months. Rows are matched through waitForRows, which polls until every
 * given text is on screen.
 */
package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.Host;
import com.talbeza.android.nflifeconnect.Media;
import com.talbeza.android.nflifeconnect.NflcInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's network and phone media, refresh, and a group's items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File servers;
    private Host host;

    private static File dated(File file, String day) throws Exception {
        // Parses the day at 12:00 in the default time zone and sets that as the modification time;
        // the File is returned so the call can wrap a Media builder.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime());
        return file;
    }

    @Before
    public void setUp() throws Exception {
        servers = folder.newFolder("servers");
        dated(Media.png(new File(servers, "LivingRoom/Holiday/beach.png"), 80, 60, 0x3366CC), "2025-03-04");
        dated(Media.png(new File(servers, "LivingRoom/Holiday/sunset.png"), 80, 60, 0xCC6633), "2025-03-05");
        dated(Media.png(new File(servers, "Study/Work/desk.png"), 60, 80, 0x33CC66), "2026-06-01");
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/So What.mp3"));
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/Blue in Green.mp3"));
        // 125 seconds shows as 02:05, and 3725 seconds (one hour, two minutes, five seconds) as
        // 1:02:05, as networkVideosByEveryCategory expects.
        dated(Media.mp4(new File(servers, "Study/Videos/clip.mp4"), 125), "2026-06-01");
        dated(Media.mp4(new File(servers, "LivingRoom/party.mp4"), 3725), "2025-03-01");
        System.setProperty("nflc.standin.servers", servers.getPath());
        host = Host.phone();
    }

    @After
    public void tearDown() {
        host.shutdown();
        System.clearProperty("nflc.standin.servers");
    }

    private void waitForRows(String... texts) {
        // containsAll ignores order and repeats, so a count such as "1" matches wherever it
        // appears.
        host.waitFor(Arrays.toString(texts), () -> host.rowTexts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void networkPhotosByEveryCategoryInGridAndList() {
        host.open();
        host.waitFor("three photos", () -> host.shownCount() == 3);
        List<ImageView> cells = new ArrayList<ImageView>();
        Host.find(host.shownList(), ImageView.class, cells);
        // The first cell must end up showing beach's colour, so its thumbnail has been both loaded
        // and drawn.
        host.waitFor("the first thumbnail", () -> Host.centerPixel(cells.get(0)) == 0x3366CC);

        host.category("All", "Album");
        // Each group's row carries its item count: Holiday holds two photos and Work holds one.
        waitForRows("Holiday", "2", "Work", "1");
        host.category("Album", "Server");
        waitForRows("LivingRoom", "2", "Study", "1");
        host.category("Server", "Date");
        waitForRows("2026-06", "1", "2025-03", "2");

        host.tap("List");
        // In the list layout, the Date grouping shows years and month names instead of year-month
        // labels.
        waitForRows("2026", "June", "2025", "March");
        host.category("Date", "All");
        waitForRows("beach", "sunset", "desk");
    }

    @Test
    public void aSavedListViewComesBackAsAList() {
        host.open();
        host.tap("List");
        waitForRows("beach", "sunset", "desk");
        host.shutdown();
        // A new process starts the app, with the screen's static state at its initial value.
        ContentsActivity.changetoList(false);

        // With the static state reset, the list layout can come only from what was saved before
        // shutdown.
        host.open();
        waitForRows("beach", "sunset", "desk");
    }

    @Test
    public void networkMusicByEveryCategoryWithAnIconOnEveryTrack() {
        host.open();
        host.tap("Music");
        waitForRows("So What", "Blue in Green", "Miles Davis");
        // The tracks have no album art: once their loads are done, the list is drawn again.
        host.pass(1500);
        host.tap("Help");
        host.back();
        List<ImageView> icons = new ArrayList<ImageView>();
        Host.find(host.shownList(), ImageView.class, icons);
        // One icon per track, and each must hold a bitmap even though the track has no album art.
        assertEquals(2, icons.size());
        for (ImageView icon : icons) {
            assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        }

        host.category("All", "Album");
        waitForRows("Kind of Blue");
        host.category("Album", "Server");
        waitForRows("Study");
        host.category("Server", "Artist");
        // "M" is expected alongside the artist's row, matching the artist's initial.
        waitForRows("M", "Miles Davis");
    }

    @Test
    public void networkVideosByEveryCategory() {
        host.open();
        host.tap("Videos");
        waitForRows("clip", "02:05", "party", "1:02:05");
        host.category("All", "Server");
        // Both servers hold one clip each, hence "(1)".
        waitForRows("LivingRoom", "Study", "(1)");
        host.category("Server", "Date");
        waitForRows("2026", "June", "2025", "March");
    }

    @Test
    public void thisPhoneListsItsOwnMediaUntilSharingIsTurnedOff() throws Exception {
        // The phone's own media sit in the emulated external storage, not in the servers folder.
        File sd = Environment.getExternalStorageDirectory();
        Media.png(new File(sd, "DCIM/cat.png"), 40, 30, 0x999999);
        Media.bytes(new File(sd, "Music/Band/Songs/tune.mp3"));
        Media.mp4(new File(sd, "Movies/home.mp4"), 61);
        host.open();
        host.tap("Phone");
        host.waitFor("the phone's photo", () -> host.shownCount() == 1);
        host.tap("List");
        waitForRows("cat");
        host.tap("Music");
        waitForRows("tune", "Band");
        host.tap("Videos");
        // 61 seconds shows as 01:01.
        waitForRows("home", "01:01");

        host.tap("Settings");
        host.tap("Share this phone's media");
        host.back();
        // Turning sharing off empties the phone view and shows the message; the loop checks that
        // each media type shows the same.
        host.waitFor("the sharing-off message", () -> host.screen().contains("Sharing this phone's media is turned off in Settings."));
        assertEquals(0, host.shownCount());
        for (String view : new String[] {"Photos", "Music", "Videos"}) {
            host.tap(view);
            host.pass(1000);
            assertTrue(view, host.screen().contains("Sharing this phone's media is turned off in Settings."));
            assertEquals(view, 0, host.shownCount());
        }

        host.tap("Settings");
        host.tap("Share this phone's media");
        host.back();
        // Turning sharing back on must list the phone's video again.
        waitForRows("home", "01:01");
    }

    @Test
    public void refreshFindsNewFilesAndAnEmptyNetworkLinksToDlnaHelp() throws Exception {
        // The servers folder becomes "empty", which holds a single server, Attic, with no files,
        // so nothing is found.
        File attic = folder.newFolder("empty", "Attic");
        System.setProperty("nflc.standin.servers", attic.getParent());
        host.open();
        host.waitFor("the empty-state message", () -> host.screen().contains("No content was found."));
        host.tap("What is DLNA?");
        // host.otherApps records intents that leave the app, so the link can be checked without a
        // browser.
        assertEquals(Intent.ACTION_VIEW, host.otherApps.get(0).getAction());
        assertEquals("https://www.dlna.org/", host.otherApps.get(0).getDataString());

        // A photo added after start-up must show once Refresh is tapped.
        Media.png(new File(attic, "new.png"), 20, 20, 0x123456);
        host.tap("Refresh");
        host.waitFor("the new photo", () -> host.shownCount() == 1);
    }

    @Test
    public void openingAGroupShowsItsItems() {
        host.open();
        host.category("All", "Album");
        waitForRows("Holiday");
        host.tap("Holiday");
        // An album opens a flat grid of its photos, a month opens an expandable list of days, and
        // an artist opens a plain list of tracks.
        host.waitForActivity(ThumbnailFlatViewActivity.class);
        host.waitFor("the album's photos", () -> host.shownCount() == 2);
        host.back();

        host.category("Album", "Date");
        waitForRows("2025-03");
        host.tap("2025-03");
        host.waitForActivity(ThumbnailExpandableViewActivity.class);
        // Day rows read as the day number, then the count, so "5(1)" is the 5th with one photo.
        host.waitFor("the month's days", () -> host.rowTexts().containsAll(Arrays.asList("5(1)", "4(1)")));
        host.back();

        host.tap("Music");
        host.category("All", "Artist");
        waitForRows("Miles Davis");
        host.tap("Miles Davis");
        host.waitForActivity(ListViewActivity.class);
        waitForRows("So What", "Blue in Green");
    }

    @Test
    public void aLongPressedPhotoOfAMonthPlaysOnThisDevice() {
        host.open();
        host.category("All", "Date");
        waitForRows("2025-03");
        host.tap("2025-03");
        host.waitForActivity(ThumbnailExpandableViewActivity.class);
        host.waitFor("the month's days", () -> host.rowTexts().containsAll(Arrays.asList("5(1)", "4(1)")));
        List<ImageView> photos = new ArrayList<ImageView>();
        // The parent of the second found image view is long-pressed, and the viewer must then
        // start at index 1 of the month.
        Host.find(host.shownList(), ImageView.class, photos);
        ((View) photos.get(1).getParent()).performLongClick();
        host.settle();
        host.tap("This device");

        host.waitForActivity(LocalImagePlay.class);
        assertEquals(1, host.current().getIntent().getIntExtra("PHOTOIDX", -1));
    }

    @Test
    public void thumbnailsOfAMonthLoadAfterAScroll() throws Exception {
        // Twelve more photos on days 10 to 21 give the month enough rows to scroll.
        for (int day = 10; day < 22; day++) {
            dated(Media.png(new File(servers, "LivingRoom/Holiday/day" + day + ".png"), 80, 60, 0x3366CC), "2025-03-" + day);
        }
        host.open();
        host.category("All", "Date");
        waitForRows("2025-03");
        // The thumbnail loader is busy (a slow network, say) while the month opens and is scrolled.
        synchronized (NflcInterface.imageBatchDownloader) {
            host.tap("2025-03");
            host.waitForActivity(ThumbnailExpandableViewActivity.class);
            // While the loader's monitor is held, any code synchronizing on the same object waits,
            // so the month opens and scrolls by 60 pixels first.
            host.drag(host.shownList(), 0, -60);
        }

        List<ImageView> photos = new ArrayList<ImageView>();
        Host.find(host.shownList(), ImageView.class, photos);
        assertTrue(photos.size() > 3);
        // Every thumbnail still shown after the scroll must get its colour once the loader's
        // monitor is released.
        host.waitFor("every shown thumbnail", () -> photos.stream().allMatch(photo -> Host.centerPixel(photo) == 0x3366CC));
    }
}
