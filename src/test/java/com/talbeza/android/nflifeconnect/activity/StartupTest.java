package com.talbeza.android.nflifeconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, first part: the EULA on a first run, and the Wi-Fi check. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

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
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eulaShowsItsTextAndDecliningQuits() {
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
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog error = latestDialog();

        assertEquals(controller.get().getString(R.string.dialog_errorwifi), textOf(error.getWindow().getDecorView().findViewById(android.R.id.message)));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
