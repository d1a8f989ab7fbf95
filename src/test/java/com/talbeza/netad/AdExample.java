package com.talbeza.netad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.netad.AdServerStandIn;

/**
 * The ad library in a caller's screen, against the ad server's stand-in:
 *   mvn -q test -Dtest=AdExample -Dkeywords=standard|banner|html
 * prints what the AdView shows once the ad has come.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /** A caller's screen: its own content, and an AdView under it. */
    public static class Screen extends Activity {
        AdView adView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(this);
            text.setText("A caller's screen");
            layout.addView(text);
            adView = new AdView(this);
            layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            setContentView(layout);
        }
    }

    /** Opens the screen and waits, at most 10 s, until its AdView shows an ad. */
    static Screen openScreen() throws InterruptedException {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (!screen.adView.hasAd() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** What the AdView shows: the kind of ad, its text or image, and where a tap goes. */
    static String describe(AdView adView) {
        if (!adView.hasAd()) {
            return "no ad";
        }
        Ad ad = adView.mAd;
        View shown = adView.mNetAdContainer.getCurrentView();
        String what = shown.getClass().getSimpleName() + ": ";
        if (ad.mAdType == Ad.AdType.HTML) {
            return what + "page " + shadowOf((android.webkit.WebView) shown).getLastLoadedUrl();
        } else if (ad.mAdType == Ad.AdType.BANNER) {
            what += ad.mBitmap.getWidth() + "x" + ad.mBitmap.getHeight() + " image";
        } else {
            what += ad.mLine1 + " / " + ad.mLine2;
        }
        return what + ", a tap opens " + ad.mUrl;
    }

    @Test
    public void run() throws Exception {
        try (AdServerStandIn server = new AdServerStandIn(Map.of("EXAMPLE_TOKEN", RuntimeEnvironment.getApplication().getPackageName()))) {
            AdManager.setServerURL(server.url());
            AdManager.setApplicationToken("EXAMPLE_TOKEN");
            AdManager.setKeywords(System.getProperty("keywords", "standard"));
            System.out.println(describe(openScreen().adView));
        }
    }
}
