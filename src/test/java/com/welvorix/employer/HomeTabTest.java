/*
 * Robolectric tests of MainActivity's home tab for logged-in users, each test with its own phone
 * number so that server-side orders do not overlap. Orders are first created straight on the
 * server through cleaningOrder, auntOrder and call. The activity is then built and driven with
 * tap, which sleeps past the app's double-tap guard before clicking and settling. Helpers find the
 * pager's current card, the attached window holding a view id, the top SupportFragment, and a
 * RecyclerView row by its text. Before reading a list's children, the row helper measures and lays
 * the list out by hand.
 */
package com.welvorix.employer;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.ui.fragment.AddNeedsFragment;
import com.welvorix.employer.ui.fragment.CateSelectFragment;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.mine.fragment.MineYouhuiquanFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab for a logged-in user: order cards, gift pack, quick hire, refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void ordersShowAsCardsThatOpenTheirDetails() {
        // Both orders are placed before the activity is built, so the first load already lists
        // them.
        LoginBean user = TestServer.login("13900090001");
        String aunt = auntOrder(user);
        String cleaning = cleaningOrder(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // Button one now leads to the orders: one card a page, newest first, arrows between them.
        assertEquals("服务订单", text(main, R.id.button_one_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.service_linear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.quick_hire_bai_linear).getVisibility());
        ViewPager cards = main.findViewById(R.id.service_viewpager);
        // Two tabs, one for each order created above.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.service_tablayout)).getTabCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.service_right_image).getVisibility());
        // The cleaning order is shown first because it is the newer one: cleaningOrder ran after
        // auntOrder. Each expected text ends with a newline, as StartTest.texts joins them.
        assertEquals("深度保洁\n待支付\n待分配\n11元/平米\n", StartTest.texts(card(cards).getView()));

        // The right arrow moves the pager from item 0 to item 1, the 钟点工 order.
        tap(main.findViewById(R.id.service_right_image));
        assertEquals(1, cards.getCurrentItem());
        assertEquals("钟点工\n待签约\n周小燕\n40元/次\n", StartTest.texts(card(cards).getView()));
        // Tapping item_linear on the 钟点工 card opens ServiceDetailFragment, which receives that
        // order's id as orderid.
        tap(card(cards).getView().findViewById(R.id.item_linear));
        assertTrue(top(main) instanceof ServiceDetailFragment);
        assertEquals(aunt, top(main).getArguments().getString("orderid"));

        // Back home, the left arrow returns to the cleaning order, which opens the cleaning detail.
        main.onBackPressed();
        TestServer.settle();
        tap(main.findViewById(R.id.service_left_image));
        assertEquals(0, cards.getCurrentItem());
        tap(card(cards).getView().findViewById(R.id.item_linear));
        // A cleaning order opens a different detail page, ServiceProcterDetailFragment, from the
        // one the 钟点工 order opens.
        assertTrue(top(main) instanceof ServiceProcterDetailFragment);
        assertEquals(cleaning, top(main).getArguments().getString("orderid"));
        assertTrue(StartTest.texts(top(main).getView()).contains("深度保洁"));
    }

    @Test
    public void aNewUsersGiftPackShowsOnceAndOpensMyCoupons() {
        // A giftpack of "1" at login marks a user whose pack has not been spent yet.
        assertEquals("1", TestServer.login("13900090002").getData().getGiftpack());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // The gift pack is shown, under the coupons to claim and the day's popup, closed in turn.
        View gift = window(main, R.id.select_image);
        // window() returns the root of the attached window that contains select_image, here the
        // gift pack's popup.
        assertNotNull(gift);
        // getLatestPopupWindow is read afresh for each tap, so the second tap closes whichever
        // popup is latest after the first one closes; the two close buttons' ids are spelled
        // differently.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel_image));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancle_image));
        // The gift window's select_image detaches the window and opens the coupon list, which must
        // contain 新人礼包券.
        tap(gift.findViewById(R.id.select_image));
        assertFalse(gift.isAttachedToWindow());
        assertTrue(top(main) instanceof MineYouhuiquanFragment);
        assertTrue(StartTest.texts(top(main).getView()).contains("新人礼包券"));

        // It is spent: the stored user says so, and the next start shows no gift pack.
        assertEquals("0", AppConfig.getAppConfig(main).getUser().getData().getGiftpack());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // A second MainActivity with the updated user attaches no window holding select_image.
        assertNull(window(again, R.id.select_image));
    }

    @Test
    public void quickHireAndTheCategoryTileOpenTheCategoryPicker() {
        LoginBean user = TestServer.login("13900090003");
        call(HttpUtils.GET_USERINFO, user, "cityid", "1"); // 北京市, chosen earlier
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // No orders: button one is 快速雇呗; button two shows that there are none.
        assertEquals("快速雇呗", text(main, R.id.button_one_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.quick_hire_bai_linear).getVisibility());
        // With no orders, button two shows service_isnull_linear and hides the quick-hire block,
        // and button one shows that block again.
        tap(main.findViewById(R.id.button_two_linear));
        assertEquals(View.VISIBLE, main.findViewById(R.id.service_isnull_linear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.quick_hire_bai_linear).getVisibility());
        tap(main.findViewById(R.id.button_one_linear));
        assertEquals(View.VISIBLE, main.findViewById(R.id.quick_hire_bai_linear).getVisibility());

        // 开始雇呗 → the category picker → 钟点工's need form.
        tap(main.findViewById(R.id.startgubei_text));
        assertTrue(top(main) instanceof CateSelectFragment);
        // Tapping the 钟点工 row's cate_linear opens the need form with cateid 11, the same cateid
        // that auntOrder posts.
        tap(row(top(main).getView().findViewById(R.id.recycleview), "钟点工").findViewById(R.id.cate_linear));
        assertTrue(top(main) instanceof AddNeedsFragment);
        assertEquals("11", top(main).getArguments().getString("cateid"));
        // Two backs pop the need form and then the picker, which returns to the home tab.
        main.onBackPressed();
        main.onBackPressed();
        TestServer.settle();

        // The grid's last tile 分类 → the same picker → 保洁服务's cleaning list.
        tap(row(main.findViewById(R.id.cate_recycleview), "分类").findViewById(R.id.cate_linear));
        assertTrue(top(main) instanceof CateSelectFragment);
        tap(row(top(main).getView().findViewById(R.id.recycleview), "保洁服务").findViewById(R.id.cate_linear));
        // The 保洁服务 row leads to CateProcterFragment instead of a need form.
        assertTrue(top(main) instanceof CateProcterFragment);
    }

    @Test
    public void pullingAndDoubleTappingTheTabReloadTheOrders() {
        LoginBean user = TestServer.login("13900090004");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen: taps give no focus
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        assertEquals("快速雇呗", text(main, R.id.button_one_text));

        // An order placed meanwhile shows after a pull to refresh.
        cleaningOrder(user);
        ((SmartRefreshLayout) main.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        TestServer.wait(Duration.ofSeconds(2));
        assertEquals("服务订单", text(main, R.id.button_one_text));
        ViewPager cards = main.findViewById(R.id.service_viewpager);
        // One adapter page for the one order created so far.
        assertEquals(1, cards.getAdapter().getCount());

        // Scrolled down, a double tap on the home tab goes back to the top and reloads.
        cleaningOrder(user);
        NestedScrollView page = main.findViewById(R.id.all_scroll);
        // Scrolling 300 px down must show title_linear, which the double tap below hides again.
        page.scrollTo(0, 300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_linear).getVisibility());
        // The bottom bar's first child is the home tab. The two clicks come back to back, unlike
        // tap's 600 ms spacing, so they count as a double tap.
        View home = ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0);
        home.performClick();
        home.performClick();
        TestServer.settle();
        assertEquals(0, page.getScrollY());
        assertEquals(View.GONE, main.findViewById(R.id.title_linear).getVisibility());
        // Two pages now: the reload after the double tap picked up the second order.
        assertEquals(2, cards.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ set-up through the server

    /** A 深度保洁 order of 60 m² for tomorrow, not paid yet. */
    private static String cleaningOrder(LoginBean user) {
        // startdate is one day ahead in Unix seconds: at 1,000,000,000,000 ms it is 1,000,000,000
        // + 86,400 = 1,000,086,400. The new order's id is read from data.id.
        return call(HttpUtils.CLEANING_PUTORDER, user, "cateid", "2",
                "startdate", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "cityid", "1",
                "adres", "幸福小区", "deadres", "3号楼", "duration", "60", "name", "用户0001",
                "mobile", "13800000000", "istmpt", "0").getAsJsonObject("data").get("id").getAsString();
    }

    /** A 钟点工 order with 周小燕, its contract not signed yet. */
    private static String auntOrder(LoginBean user) {
        // Posts a 钟点工 need, waits for the server to move it on, then chooses helper 507 and
        // returns the resulting order's id.
        String nid = call(HttpUtils.ADD_NEED, user, "cateid", "11", "startdate", "明天", "duration", "1",
                "adres", "幸福小区", "deadres", "3号楼").getAsJsonObject("data").get("id").getAsString();
        // Polls every 500 ms until the need's status reads 11, and only then calls SELECT_AUNT.
        while (call(HttpUtils.GET_INFORMSUM, user, "nid", nid).getAsJsonObject("data").get("status").getAsInt() != 11) {
            sleep(500);
        }
        return call(HttpUtils.SELECT_AUNT, user, "nid", nid, "hid", "507").getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Every call carries the user's id and uuid. keyValues are taken in pairs, so
     * ("cateid","11","duration","1") adds cateid=11 and duration=1, and an odd count throws on the
     * last key.
     */
    private static JsonObject call(String url, LoginBean user, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject reply = new JsonParser().parse(TestServer.post(url, params)).getAsJsonObject();
        // The whole reply is the failure message whenever result is not 1, so every helper call
        // also checks that the server accepted the request.
        assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
        return reply;
    }

    // ------------------------------------------------------------------ driving the screens

    /** Taps a view as a user would (past the app's double-tap guard) and lets the app answer. */
    private static void tap(View view) {
        // Sleeping 600 ms keeps successive taps more than 0.5 s apart.
        sleep(600);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails the test here.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** The card the pager shows. */
    private static Fragment card(ViewPager cards) {
        // The cast assumes the adapter's items are fragments; callers read the current card's view
        // from the result.
        return (Fragment) cards.getAdapter().instantiateItem(cards, cards.getCurrentItem());
    }

    /** The shown window (a popup's) holding the view id, or null. */
    private static View window(MainActivity main, int id) {
        // Scans every root view the window manager holds, popups included, and returns the first
        // one that holds the id.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /** The fragment on top of the activity's stack. */
    private static Fragment top(MainActivity activity) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last SupportFragment in the list and skips other fragments; with none at
            // all, the result is null.
            last = f instanceof SupportFragment ? f : last;
        }
        return last;
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Measured 1080 px wide and up to 20000 px tall so that every row is laid out as a child;
        // rows beyond the height would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching text plus a newline means the text must end a line, so 分类 does not match a
            // line that only starts with it.
            if (StartTest.texts(list.getChildAt(i)).contains(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every row's text, to show what was listed instead.
        throw new AssertionError(text + " not listed in " + StartTest.texts(list));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The sleep simply ends early and the caller goes on.
            Thread.currentThread().interrupt();
        }
    }
}
