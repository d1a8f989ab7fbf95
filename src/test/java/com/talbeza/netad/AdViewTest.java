/*
 * Tests AdView end to end against AdServerStandIn. setUp clears the library's saved state and
 * points AdManager at a fresh server that knows one token. Each test sets keywords that pick the
 * ad type, opens AdExample.Screen, and inspects the view its AdView shows. The last two tests
 * cover the default HTTPS URL and the fallback to an embedded banner when the server answers 404.
 */
package com.talbeza.netad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.netad.AdServerStandIn;

/** An AdView fetches an ad from the ad server and shows it, or the embedded banner. */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Each test starts as a new process would: the library keeps its last ad for the process.
        Config.getInstance().clear();
        // TEST_TOKEN is mapped to this app's package, making it the token the server accepts.
        server = new AdServerStandIn(Map.of("TEST_TOKEN", RuntimeEnvironment.getApplication().getPackageName()));
        AdManager.setServerURL(server.url());
        AdManager.setApplicationToken("TEST_TOKEN");
    }

    @After
    public void tearDown() {
        // Stops the server so each test gets a new one on a new port.
        server.close();
    }

    /**
     * Keywords are set before the screen opens, because the request carries them and the server
     * picks the type from them; the returned view is the one the container currently shows.
     */
    private View shownAd(String keywords) throws Exception {
        AdManager.setKeywords(keywords);
        AdExample.Screen screen = AdExample.openScreen();
        assertTrue(screen.adView.hasAd());
        return screen.adView.mNetAdContainer.getCurrentView();
    }

    @Test
    public void aStandardAdShowsItsLinesAndATapOpensItsPage() throws Exception {
        View shown = shownAd("standard");
        assertTrue(shown instanceof NetAdStandardAdView);
        // The shown view's grandparent is taken to be the AdView; its first line matches the line1
        // the server sends.
        assertEquals("Stand-in ad", ((AdView) shown.getParent().getParent()).mAd.mLine1);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to open the ad's page, which the server sets
        // to /landing on its own base.
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url().replace("/ad/ads", "/landing"), opened.getDataString());
    }

    @Test
    public void aBannerAdShowsItsImage() throws Exception {
        // Any keywords containing banner give a banner ad; 480x48 is the size of the server's
        // image.
        View shown = shownAd("blue banner");
        Bitmap image = ((BitmapDrawable) ((ImageView) ((NetAdBannerAdView) shown).getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(480, image.getWidth());
        assertEquals(48, image.getHeight());
    }

    @Test
    public void anHtmlAdLoadsItsPage() throws Exception {
        View shown = shownAd("html");
        assertEquals(server.url().replace("/ad/ads", "/ad.html"), shadowOf((WebView) shown).getLastLoadedUrl());
    }

    @Test
    public void withoutAServerUrlTheAdIsAskedForOverHttps() {
        // No server is needed, because the URI is only built.
        AdManager.setServerURL(null);
        assertTrue(NetAd.generateUri(RuntimeEnvironment.getApplication(), "json", "UTF-8").startsWith("https://ads.example/ad/ads?"));
    }

    @Test
    public void whenTheServerFailsTheEmbeddedBannerShows() throws Exception {
        Bitmap banner = Bitmap.createBitmap(480, 48, Bitmap.Config.ARGB_8888);
        // The banner is set on a separate AdView yet appears in the screen's AdView; UNKNOWN_TOKEN
        // makes the server answer 404.
        new AdView(RuntimeEnvironment.getApplication()).setEmbeddedBannerAd(banner, "https://www.talbeza.example/");
        AdManager.setApplicationToken("UNKNOWN_TOKEN");

        View shown = shownAd("standard");
        assertSame(banner, ((BitmapDrawable) ((ImageView) ((NetAdBannerAdView) shown).getChildAt(0)).getDrawable()).getBitmap());
    }
}
