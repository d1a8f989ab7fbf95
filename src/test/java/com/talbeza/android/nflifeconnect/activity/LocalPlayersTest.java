/*
 * Drives the phone's photo viewer, music player and video player against media served from a
 * temporary folder. setUp writes three solid-colour photos, two tracks and two clips, points the
 * nflc.standin.servers property at the folder and opens the main screen. tearDown shuts the host
 * down and clears the property. Photos are told apart by the colour of their centre pixel, so
 * openPhoto and waitForPhoto tie a list index to COLORS. Gestures are synthesised as MotionEvents
 * on the root layout and followed by host.settle, so their effects land before the assertions run.
 */
package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.talbeza.android.nflifeconnect.Host;
import com.talbeza.android.nflifeconnect.Media;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.ImageCache;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

/** The photo viewer, and the music and video players, on this device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPlayersTest {
    /**
     * Photo i is filled with COLORS[i], so the colours must stay distinct for waitForPhoto to tell
     * which photo is showing.
     */
    private static final int[] COLORS = {0x3366CC, 0xCC6633, 0x33CC66};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Host host;

    @Before
    public void setUp() throws Exception {
        File servers = folder.newFolder("servers");
        for (int i = 0; i < COLORS.length; i++) {
            Media.png(new File(servers, "LivingRoom/Holiday/photo" + i + ".png"), 160, 120, COLORS[i]);
        }
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/Blue in Green.mp3"));
        Media.bytes(new File(servers, "Study/Miles Davis/Kind of Blue/So What.mp3"));
        Media.mp4(new File(servers, "Study/Videos/clip.mp4"), 125);
        Media.mp4(new File(servers, "Study/Videos/party.mp4"), 61);
        System.setProperty("nflc.standin.servers", servers.getPath());
        host = Host.phone();
        host.open();
    }

    @After
    public void tearDown() {
        host.shutdown();
        // Cleared so the folder path does not leak into other test classes run in the same JVM.
        System.clearProperty("nflc.standin.servers");
    }

    private ImageViewTouch photo() {
        return (ImageViewTouch) host.current().findViewById(R.id.image_slideShow);
    }

    private void waitForPhoto(int index) {
        // All four conditions are re-evaluated on each poll: a bitmap drawable, a non-null bitmap,
        // the expected centre colour and a visible view. An earlier photo still on screen, or a
        // hidden view, keeps the wait going.
        host.waitFor("photo " + index, () -> photo().getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo().getDrawable()).getBitmap() != null && Host.centerPixel(photo()) == COLORS[index]
                && photo().getVisibility() == View.VISIBLE);
    }

    private void openPhoto(int index) {
        // Waits for all three cells before tapping, since tapItem addresses a cell by position;
        // choosing "This device" then plays the photo locally.
        host.waitFor("the photos", () -> host.shownCount() == COLORS.length);
        host.tapItem(index);
        host.tap("This device");
        host.waitForActivity(LocalImagePlay.class);
        waitForPhoto(index);
    }

    private void tap(View view, float x, float y, long downTime) {
        // Both events share downTime, and the up comes 50 ms after the down at the same point, so
        // the pair reads as a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void doubleTap(float x, float y) {
        View root = host.current().findViewById(R.id.rootLayout);
        long now = SystemClock.uptimeMillis();
        tap(root, x, y, now);
        // The second tap starts 150 ms after the first, inside the platform's double-tap timeout,
        // so the pair counts as one double tap.
        tap(root, x, y, now + 150);
        host.settle();
    }

    @Test
    public void aPhotoShowsAndNextPreviousAndFlingMoveThroughTheList() {
        openPhoto(0);
        host.tap("Next");
        waitForPhoto(1);
        host.tap("Prev");
        waitForPhoto(0);

        // A leftward drag of 200 pixels must move to the next photo and a rightward one back, just
        // as Next and Prev do.
        host.drag(host.current().findViewById(R.id.rootLayout), -200, 0);
        waitForPhoto(1);
        host.drag(host.current().findViewById(R.id.rootLayout), 200, 0);
        waitForPhoto(0);
    }

    @Test
    public void aPhotoThatCannotBeLoadedLeavesPreviousWorking() throws Exception {
        host.waitFor("the photos", () -> host.shownCount() == COLORS.length);
        // Loading the third photo is made to fail: the file is overwritten with non-image bytes
        // after the list is loaded, and ImageCache is cleared so no earlier decode is reused.
        Media.bytes(new File(folder.getRoot(), "servers/LivingRoom/Holiday/photo2.png"));
        ImageCache.clear();
        openPhoto(1);
        host.tap("Next");
        host.waitFor("the error", () -> host.screen().contains("The image could not be loaded"));
        // After the error is dismissed, Prev must still reach photo 0, so the failure must leave
        // the viewer usable.
        host.tap("OK");
        host.tap("Prev");
        waitForPhoto(0);
    }

    @Test
    public void thePhotoViewerKeepsItsPhotosWhenThePhoneTurns() {
        openPhoto(0);
        LocalImagePlay viewer = (LocalImagePlay) host.current();
        host.rotate();
        // Checks identity: the rotation must not recreate the viewer, and Next must still work
        // with the photos it already had.
        assertTrue(viewer == host.current());
        host.tap("Next");
        waitForPhoto(1);
    }

    @Test
    public void anAlbumsSlideShowAdvancesByItself() {
        host.category("All", "Album");
        host.waitFor("the album", () -> host.rowTexts().contains("Holiday"));
        host.touch(host.current().findViewById(R.id.arrow_icon));
        host.waitForActivity(LocalImagePlay.class);
        waitForPhoto(0);
        // No tap comes between the two waits, so reaching photo 1 proves the slide show advanced
        // on its own.
        waitForPhoto(1);
    }

    @Test
    public void doubleTapZoomsAndPansAndPinchZooms() {
        // Multitouch support is declared before the viewer opens, so it is in place for the pinch
        // at the end of the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        openPhoto(2);
        float x = photo().getWidth() / 2f;
        float y = photo().getHeight() / 2f;

        doubleTap(x, y);
        assertEquals(3f, photo().getScale(), 0.01f);
        float[] before = new float[9];
        photo().getDisplayMatrix().getValues(before);
        host.drag(host.current().findViewById(R.id.rootLayout), 100, 0);
        float[] after = new float[9];
        photo().getDisplayMatrix().getValues(after);
        // While zoomed, a 100-pixel drag must shift the matrix's x translation by 100, within a
        // pixel.
        assertEquals(before[Matrix.MTRANS_X] + 100, after[Matrix.MTRANS_X], 1f);
        doubleTap(x, y);
        // A second double tap must return to scale 1, so the pinch starts unzoomed.
        assertEquals(1f, photo().getScale(), 0.01f);

        pinch(x, y, 200, 300);
        assertTrue(photo().getScale() > 1.2f);
    }

    /** Two fingers about (x, y), from dx apart to dx2 apart. */
    private void pinch(float x, float y, float dx, float dx2) {
        View root = host.current().findViewById(R.id.rootLayout);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        // Only the first finger goes down here, at the left end of the starting spread.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - dx / 2, y, 0));
        for (int step = 0; step <= 10; step++) {
            // Half the spread is interpolated linearly over ten steps; with dx 200 and dx2 300,
            // half is 100 at step 0, 125 at step 5 and 150 at step 10.
            float half = (dx + (dx2 - dx) * step / 10) / 2;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = x - half;
            at[0].y = y;
            at[1].x = x + half;
            at[1].y = y;
            // Step 0 puts down the second pointer, with its index 1 shifted into the action; every
            // later step moves both pointers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            if (step == 10) {
                // At the last step the second pointer lifts first, then ACTION_UP ends the gesture
                // for the remaining finger.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                        2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 230, MotionEvent.ACTION_UP, at[0].x, y, 0));
            }
        }
        host.settle();
    }

    @Test
    public void aTrackPlaysPausesAndMovesOnShowingItsTags() {
        host.tap("Music");
        host.waitFor("the tracks", () -> host.rowTexts().contains("So What"));
        host.tap("Blue in Green");
        host.tap("This device");
        host.waitForActivity(LocalMusicPlay.class);
        VideoView player = (VideoView) host.current().findViewById(R.id.VideoView);
        ShadowVideoView shadow = shadowOf(player);
        assertTrue(host.screen().contains("Blue in Green") && host.screen().contains("Miles Davis") && host.screen().contains("Kind of Blue"));
        // idOf returns the URI's last segment, so this checks that the segment before it is
        // "content".
        assertTrue(shadow.getVideoURIString().endsWith("/content/" + idOf(shadow)));

        host.tap("Pause");
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        host.tap("Play");
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        String first = shadow.getVideoURIString();
        host.tap("Next");
        assertTrue(host.screen().contains("So What"));
        assertNotEquals(first, shadow.getVideoURIString());
        // Leaving for the home screen and coming back must keep the track that Next chose.
        host.homeAndBack();
        assertTrue(host.screen().contains("So What"));
    }

    private static String idOf(ShadowVideoView shadow) {
        String uri = shadow.getVideoURIString();
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    @Test
    public void aVideoPlaysPausesAndMovesOn() {
        host.tap("Videos");
        host.waitFor("the videos", () -> host.rowTexts().contains("party"));
        host.tap("clip");
        host.tap("This device");
        host.waitForActivity(LocalVideoPlay.class);
        ShadowVideoView shadow = shadowOf((VideoView) host.current().findViewById(R.id.VideoView));
        String first = shadow.getVideoURIString();

        host.tap("Pause");
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        host.tap("Play");
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        host.tap("Next");
        assertNotEquals(first, shadow.getVideoURIString());
        host.tap("Prev");
        assertEquals(first, shadow.getVideoURIString());
        // Calls the completion listener directly, as a finished clip would; the player must stay
        // open and switch to another clip.
        shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
        host.settle();
        assertTrue(host.current() instanceof LocalVideoPlay);
        assertNotEquals(first, shadow.getVideoURIString());
    }
}
