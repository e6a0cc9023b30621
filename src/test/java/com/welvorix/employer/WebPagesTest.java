package com.welvorix.employer;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.activity.LoginActivity;
import com.welvorix.employer.ui.fragment.LoadUrlFragment;
import com.welvorix.employer.ui.fragment.SendEmailFragment;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web pages: home banner and ad slot, the user agreement, the read-only contract mailed from an order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.TitledWebView.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void homeBannerAndAdSlotOpenTheirPagesUnderTheAppsOwnHeader() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // The first banner (a plain url) opens its page; the page's title does not replace the app's header.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        layOut(banner);
        tap(banner.getChildAt(0));
        LoadUrlFragment page = top(activity, LoadUrlFragment.class);
        String header = text(page.getView(), R.id.title_text);
        assertEquals(HttpUtils.BASE_URL + "page/info?key=banner1", render(page.getView().findViewById(R.id.webviews)));
        assertEquals(header, text(page.getView(), R.id.title_text));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.title_right_linear).getVisibility());

        // The second ad slot opens its page the same way.
        activity.onBackPressed();
        TestServer.settle();
        tap(activity.findViewById(R.id.ad_two_image));
        page = top(activity, LoadUrlFragment.class);
        header = text(page.getView(), R.id.title_text);
        assertEquals(HttpUtils.BASE_URL + "page/info?key=ad2", render(page.getView().findViewById(R.id.webviews)));
        assertEquals(header, text(page.getView(), R.id.title_text));

        // Left at once, the page's late report of a finished load finds the page gone.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) page.getView().findViewById(R.id.webviews)).getChildAt(0);
        activity.onBackPressed();
        TestServer.settle();
        ((TitledWebView) Shadow.extract(view)).getWebViewClient().onPageFinished(view, HttpUtils.BASE_URL + "page/info?key=ad2");
    }

    @Test
    public void withOneAdOnlyTheFirstSlotOpensAPage() throws ReflectiveOperationException {
        com.google.gson.JsonArray ads = TestServer.seed("ads");
        com.google.gson.JsonArray all = ads.deepCopy();
        while (ads.size() > 1) {
            ads.remove(1);
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.settle();
            tap(activity.findViewById(R.id.ad_two_image));
            top(activity, MainFragment.class);
            tap(activity.findViewById(R.id.ad_one_image));
            assertEquals(HttpUtils.BASE_URL + "page/info?key=ad1",
                    render(top(activity, LoadUrlFragment.class).getView().findViewById(R.id.webviews)));
        } finally {
            ads.remove(0);
            ads.addAll(all);
        }
    }

    @Test
    public void theUserAgreementFromTheLoginScreenTakesThePageTitle() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.agreement_linear));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), intent.getComponent().getClassName());

        LoadUrlActivity agreement = Robolectric.buildActivity(LoadUrlActivity.class, intent).setup().get();
        assertEquals(HttpUtils.AGREEMENT + "?type=1", render(agreement.findViewById(R.id.webviews)));
        assertEquals("用户协议", text(agreement.getWindow().getDecorView(), R.id.title_text));
        tap(agreement.findViewById(R.id.title_back));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void aPageTitledAsNotFoundToastsAServerError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadUrlActivity.class)
                .putExtra("comefrom", 13).putExtra("loadurl", HttpUtils.BASE_URL + "page/info?key=gone");
        LoadUrlActivity page = Robolectric.buildActivity(LoadUrlActivity.class, intent).setup().get();
        render(page.findViewById(R.id.webviews));
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSignedContractIsReadFromTheOrderAndMailed() throws InterruptedException {
        LoginBean user = TestServer.login("13900070002");
        String order = signedAuntOrder(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        ((MainFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .start(ServiceDetailFragment.newInstance(order));
        TestServer.settle();

        tap(top(activity, ServiceDetailFragment.class).getView().findViewById(R.id.service_contract_linear));
        LoadUrlFragment contract = top(activity, LoadUrlFragment.class);
        String url = render(contract.getView().findViewById(R.id.webviews));
        assertTrue(url, url.startsWith(HttpUtils.CONTRACT + "?id=" + user.getData().getId()) && url.contains("&scene=2"));
        assertEquals("雇佣合同", text(contract.getView(), R.id.title_text));

        tap(contract.getView().findViewById(R.id.title_right_linear));
        View mail = top(activity, SendEmailFragment.class).getView();
        ((EditText) mail.findViewById(R.id.email_edit)).setText("wang@example");
        tap(mail.findViewById(R.id.submit_text));
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) mail.findViewById(R.id.email_edit)).setText("wang@example.com");
        tap(mail.findViewById(R.id.submit_text));
        assertEquals("合同已发送至wang@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(contract, top(activity, LoadUrlFragment.class));
    }

    // ------------------------------------------------------------------ the renderer

    /** The renderer's WebView answers the title of the page it loaded. */
    @Implements(android.webkit.WebView.class)
    public static class TitledWebView extends ShadowWebView {
        String title;

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    /**
     * Does what the renderer does with the page the X5 view was asked to load: fetches it, reports
     * its title and that it has finished. Returns the page's url.
     */
    private static String render(View x5) {
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
        TitledWebView renderer = Shadow.extract(view);
        String url = renderer.getLastLoadedUrl();
        String html = fetch(url);
        renderer.title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        renderer.getWebChromeClient().onReceivedTitle(view, renderer.title);
        renderer.getWebViewClient().onPageFinished(view, url);
        TestServer.settle();
        return url;
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ set-up and helpers

    /** A 钟点工 order with 周小燕 whose contract is signed (not yet paid). */
    private static String signedAuntOrder(LoginBean user) throws InterruptedException {
        String nid = call(user, HttpUtils.ADD_NEED, "cateid", "11", "startdate", "明天", "duration", "1",
                "adres", "幸福小区", "deadres", "3号楼").get("id").getAsString();
        while (call(user, HttpUtils.GET_INFORMSUM, "nid", nid).get("status").getAsInt() != 11) {
            Thread.sleep(500);
        }
        String order = call(user, HttpUtils.SELECT_AUNT, "nid", nid, "hid", "507").get("id").getAsString();
        String content = call(user, HttpUtils.GET_CONTRACT, "orderid", order, "scene", "1", "platform", "1",
                "idcard_name", "王小明", "idcard_number", "11010519900101123X").get("content").getAsString();
        call(user, HttpUtils.SET_ORDER, "orderid", order, "type", "5", "contract", content, "contract_version", "1");
        return order;
    }

    private static JsonObject call(LoginBean user, String url, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject reply = new JsonParser().parse(TestServer.post(url, params)).getAsJsonObject();
        assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        TestServer.settle();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment on top of the activity's stack, which must be of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        assertNotNull(type.getSimpleName() + " not on top: " + last, type.isInstance(last) ? last : null);
        return type.cast(last);
    }
}
