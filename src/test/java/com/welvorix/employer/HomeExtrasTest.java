/*
 * Robolectric tests that drive the home activity and the splash-ad activity against a test server
 * obtained once for the class, then assert on the popups, started intents and pages that follow.
 * The first test builds MainActivity twice to check that the daily popup opens its page and does
 * not come back on a second start the same day. The second test fetches the splash data from the
 * server and hands it to AdActivity. It then taps the ad and uses receiveTitle to report the
 * loaded page's title, as a web view would, and checks that only the back button leads home.
 */
package com.welvorix.employer;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.AdBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.activity.AdActivity;
import com.welvorix.employer.ui.activity.LoadAdUrlActivity;
import com.welvorix.employer.ui.activity.LoadUrlActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Around the home page: the update check, the daily popup, the splash ad's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {

    /**
     * Runs before any test in the class, so both tests post to and settle against the same server.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void withNoUpdateTheDailyPopupShowsOnceADayAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Settling lets the launch-time requests answer, so the popup chain has already run before
        // the popup is read below.
        TestServer.settle();

        // The app is up to date, so no update prompt: the chain goes on to the day's popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // If updata_text is absent from the latest popup's content, that popup is not the update
        // prompt.
        assertNull(popup.getContentView().findViewById(R.id.updata_text));
        assertTrue(popup.isShowing());
        // Tapping the popup's image both dismisses it and starts the page checked next.
        popup.getContentView().findViewById(R.id.pop_image).performClick();
        assertFalse(popup.isShowing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), page.getComponent().getClassName());
        // 0 is only the fallback for a missing extra, so this fails if comefrom is not set to 13.
        assertEquals(13, page.getIntExtra("comefrom", 0));
        assertEquals(HttpUtils.BASE_URL + "page/info?key=popup", page.getStringExtra("loadurl"));

        // Opened again the same day: no popup.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        // assertSame passes only if the shadow's latest popup is still the first one, so any popup
        // shown on this second start fails the test.
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void tappingTheSplashAdOpensItsPageAndBackGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "1");
        params.put("cityid", "1");
        Intent ad = new Intent(app, AdActivity.class)
                .putExtra("data", new Gson().fromJson(TestServer.post(HttpUtils.GET_STARTDATA, params), AdBean.class).getData());
        AdActivity splash = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        TestServer.wait(Duration.ofSeconds(1)); // taps closer than 0.5 s apart are dropped

        splash.findViewById(R.id.ad_image).performClick();
        // The tap finishes the splash at once, and the intent it starts is reused to build the ad
        // page.
        assertTrue(splash.isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadAdUrlActivity.class.getName(), intent.getComponent().getClassName());
        LoadAdUrlActivity page = Robolectric.buildActivity(LoadAdUrlActivity.class, intent).setup().get();
        // webviews holds the X5 view, and receiveTitle reaches the platform WebView inside it.
        View x5 = page.findViewById(R.id.webviews);
        assertEquals(HttpUtils.BASE_URL + "page/info?key=startad", receiveTitle(x5));
        // The title bar shows the title that receiveTitle fed to the WebChromeClient.
        assertEquals("家政服务", ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        // The countdown was stopped: only the way back leads home.
        TestServer.wait(Duration.ofSeconds(4));
        // getNextStartedActivity consumes what it returns, so null means nothing started in the
        // four seconds after the ad page's intent was read.
        assertNull(shadowOf(app).getNextStartedActivity());
        page.findViewById(R.id.title_back).performClick();
        TestServer.settle();
        assertTrue(page.isFinishing());
        // Back both finishes the ad page and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * As the renderer does once the X5 view's page has loaded: reads the page's title and reports it
     * to the app's WebChromeClient. Returns the page's url.
     */
    private static String receiveTitle(View x5) {
        // The X5 view is taken as a ViewGroup whose first child is the WebView, and that WebView's
        // shadow records the last loaded url.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
        String url = shadowOf(view).getLastLoadedUrl();
        String html;
        // Fetches the page from the test server in 4096-byte chunks until read reports the end
        // with -1, then decodes the bytes as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked so the helper needs no throws clause and the calling test fails.
            throw new IllegalStateException(e);
        }
        // The +7 skips the seven characters of "<title>", so "<title>家政服务</title>" yields 家政服务. A
        // page with no title tags gives substring(6, -1), which throws.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        return url;
    }
}
