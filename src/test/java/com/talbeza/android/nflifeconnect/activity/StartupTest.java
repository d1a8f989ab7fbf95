/*
 * Checks the app's start under Robolectric. Two tests build NFLifeConnectActivity directly and
 * answer its dialogs, reading each dialog through latestDialog and textOf. The other two open the
 * app through Host against a server tree written with Media and named by the nflc.standin.servers
 * property, then count or read the shown rows.
 */
package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.Host;
import com.talbeza.android.nflifeconnect.Media;
import com.talbeza.android.nflifeconnect.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The EULA on a first run, the Wi-Fi check, and the start up to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Fresh for each test; only the Host tests write to it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Host host;

    /**
     * host is set only by the Host tests, so it may be null.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.shutdown();
        }
        System.clearProperty("nflc.standin.servers");
    }

    /**
     * Collects a view tree's text depth-first: a TextView gives its own text, a ViewGroup joins
     * its children's text with no separator, and any other view gives nothing. A dialog with
     * message "A" and a button "OK" yields "AOK", so callers check with contains.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private AlertDialog latestDialog() {
        // Runs the main looper's pending work first, so a dialog posted there is shown; the cast
        // fails if the latest dialog is not an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eulaShowsItsTextAndDecliningQuits() {
        // setup() takes the activity through its start, after which the EULA is the latest dialog.
        ActivityController<NFLifeConnectActivity> controller = Robolectric.buildActivity(NFLifeConnectActivity.class).setup();
        AlertDialog eula = latestDialog();

        assertTrue(eula.isShowing());
        assertTrue(textOf(eula.getWindow().getDecorView()).contains("end-user licence agreement"));
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void acceptedEulaWithWifiOffShowsTheErrorAndOkQuits() {
        ActivityController<NFLifeConnectActivity> controller = Robolectric.buildActivity(NFLifeConnectActivity.class).setup();
        // Accepting the EULA leads to the Wi-Fi check, whose error becomes the latest dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog error = latestDialog();

        // Only the message view is compared, so the title and buttons do not affect the match.
        assertEquals(controller.get().getString(R.string.dialog_errorwifi), textOf(error.getWindow().getDecorView().findViewById(android.R.id.message)));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Two server folders hold three photos: the grid must show exactly three, and the list shows
     * them by name without extension.
     */
    @Test
    public void contentPreparedOpensTheMainScreenWithTheNetworksPhotos() throws Exception {
        File servers = folder.newFolder("servers");
        Media.png(new File(servers, "LivingRoom/Holiday/beach.png"), 8, 6, 0x3366CC);
        Media.png(new File(servers, "LivingRoom/Holiday/sunset.png"), 8, 6, 0xCC6633);
        Media.png(new File(servers, "Study/desk.png"), 6, 8, 0x33CC66);
        System.setProperty("nflc.standin.servers", servers.getPath());
        host = Host.phone();

        host.open();
        host.waitFor("three photos", () -> host.shownCount() == 3);
        host.tap("List");
        host.waitFor("the photo list", () -> host.rowTexts().containsAll(Arrays.asList("beach", "sunset", "desk")));
    }

    @Test
    public void thisPhoneIsSharedOnlyWithTheSdCardMounted() throws Exception {
        File servers = folder.newFolder("servers");
        Media.png(new File(servers, "LivingRoom/beach.png"), 8, 6, 0x3366CC);
        System.setProperty("nflc.standin.servers", servers.getPath());
        host = Host.phone();
        // With external storage removed, the Phone view must be empty even though the network has
        // a photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.open();
        host.tap("Phone");
        host.waitFor("the phone's empty view", () -> host.shownCount() == 0);
        // The first Host is shut down before it is replaced, since tearDown shuts down only the
        // last one.
        host.shutdown();

        host = Host.phone();
        // The second Host is opened with a photo under DCIM on external storage.
        Media.png(new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png"), 8, 6, 0x999999);
        host.open();
        host.tap("List");
        host.waitFor("the network's photos", () -> host.shownCount() == 1);
        // Captured before switching to Phone, so the asserts below show the network list holds the
        // server photo and not the phone's.
        List<String> network = host.rowTexts();
        host.tap("Phone");
        host.waitFor("the phone's photo", () -> host.rowTexts().contains("cat"));
        assertTrue(network.contains("beach"));
        assertFalse(network.contains("cat"));
    }
}
