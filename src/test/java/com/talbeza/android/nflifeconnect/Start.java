package com.talbeza.android.nflifeconnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, with the native module's stand-in:
 *   mvn -q test -Dtest=Start -Dnflc.standin.servers=FOLDER -Dtaps=TEXT,TEXT
 * prints the screen, then taps each text in turn (a button, a dialog's button, a list item or a
 * menu item), lets the app settle and prints the screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Host host = Host.phone();
        host.launch();
        host.pass(2000);
        System.out.println(host.screen());
        String taps = System.getProperty("taps", "");
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("> tap \"" + text + "\"");
            host.tap(text);
            host.pass(2000);
            System.out.println(host.screen());
        }
        host.shutdown();
    }

}
