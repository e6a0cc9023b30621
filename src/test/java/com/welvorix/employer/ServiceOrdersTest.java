/*
 * Drives the 服务订单 tab of MainActivity. Each test creates its orders directly with server calls
 * (cleaningOrder, auntOrder), opens the tab, chooses a list page by its title, taps a row and
 * presses detail buttons found by their exact visible text. Results are checked on screen, through
 * the top fragment, the window's texts and toasts, and on the server through ORDER_DETAIL. Each
 * test logs in with its own phone number. Before each test the default time zone is moved so that
 * it is 09:00 locally, and it is restored afterwards. Every step that can send requests is
 * followed by TestServer.settle() so replies are in before the next assertion.
 */
package com.welvorix.employer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.adapter.ImageAdapter;
import com.welvorix.employer.ui.adapter.ServiceTobeconfirmedAdapter;
import com.welvorix.employer.ui.fragment.ComplaintsFragment;
import com.welvorix.employer.ui.fragment.MakesureServiceTimeFragment;
import com.welvorix.employer.ui.fragment.PayFragment;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.fragment.ServiceEvaluationFragment;
import com.welvorix.employer.ui.service.fragment.MakesureServiceProcterFragment;
import com.welvorix.employer.ui.service.fragment.MakesureServiceSuccessFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 服务订单 tab: the order lists, the two order details and their buttons, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {

    /**
     * Holds the JVM default zone from before morning() changed it, so restoreZone can put it back.
     */
    private TimeZone zone;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any login or post.
        TestServer.get();
    }

    /** Hourly cleaning must end by 21:00 (server's local time): run where it is 9 in the morning now. */
    @Before
    public void morning() {
        zone = TimeZone.getDefault();
        // Minutes since UTC midnight, from 0 to 1439.
        long utcMinutes = System.currentTimeMillis() / 60000 % (24 * 60);
        // The offset in minutes that makes local time 09:00. It is normalized into 0..1439 twice,
        // because Java's % keeps the sign. Example: at 14:30 UTC, utcMinutes is 870; 540−870 =
        // −330; −330 % 1440 = −330; adding 1440 gives 1110, and 1110 % 1440 = 1110.
        long offset = ((9 * 60 - utcMinutes) % (24 * 60) + 24 * 60) % (24 * 60);
        // Offsets above 12 hours are taken as negative so the zone stays within ±12 h: 1110
        // becomes 1110−1440 = −330 minutes, UTC−5:30, where 14:30 UTC is 09:00. The value is then
        // converted to milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) ((offset > 12 * 60 ? offset - 24 * 60 : offset) * 60000), "morning"));
    }

    @After
    public void restoreZone() {
        // Runs after every test, even a failed one, so the shifted zone never leaks into the next
        // test.
        TimeZone.setDefault(zone);
    }

    @Test
    public void waitingOrdersAreListedAndOpenTheirDetails() {
        LoginBean user = TestServer.login("13900040001");
        // An unpaid aunt order stays waiting for its contract, which is why it is listed as 待签约
        // below.
        String aunt = auntOrder(user, false);
        // The cleaning order starts one day ahead, so it is still 待服务.
        cleaningOrder(user, System.currentTimeMillis() / 1000 + 86400);
        MainActivity activity = openServiceTab();

        showPage(activity, "我的需求");
        assertTrue(StartTest.texts(currentPage(activity).getView()).contains("钟点工需求\n待选择"));
        showPage(activity, "待服务");
        String list = StartTest.texts(currentPage(activity).getView());
        assertTrue(list.contains("钟点工\n待签约") && list.contains("日常保洁\n待服务"));

        tapRow(activity, "日常保洁");
        assertTrue(top(activity) instanceof ServiceProcterDetailFragment);
        String detail = texts(activity);
        assertTrue(detail.contains("服务详情") && detail.contains("待服务") && detail.contains("取消订单"));
        assertTrue(detail.contains("元/小时") && detail.contains("用户0001"));

        // The 600 ms sleep after going back keeps the next row tap at least half a second after
        // the last tap.
        activity.onBackPressed();
        TestServer.settle();
        sleep(600);
        tapRow(activity, "钟点工");
        Fragment auntDetail = top(activity);
        assertTrue(auntDetail instanceof ServiceDetailFragment);
        // The detail was opened for the exact order SELECT_AUNT returned, as its arguments show.
        assertEquals(aunt, auntDetail.getArguments().getString("orderid"));
        assertTrue(texts(activity).contains("周小燕") && texts(activity).contains("待签约"));
    }

    @Test
    public void aHirePaidBeforeItsStartDateWaitsUntilThatDay() {
        LoginBean user = TestServer.login("13900040008");
        // Two days ahead, in seconds, passed to auntOrder as text.
        long start = System.currentTimeMillis() / 1000 + 2 * 86400;
        auntOrder(user, true, String.valueOf(start));
        MainActivity activity = openServiceTab();
        showPage(activity, "待服务");
        String list = StartTest.texts(currentPage(activity).getView());
        // The day is formatted in the shifted default zone, the same zone the app formats with.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(start * 1000));
        assertTrue(list, list.contains("钟点工\n待服务") && list.contains(day + "至"));
    }

    @Test
    public void cancellingAnAuntOrderTakesAReasonAndShowsItCancelled() {
        LoginBean user = TestServer.login("13900040002");
        auntOrder(user, false);
        MainActivity activity = openServiceTab();
        showPage(activity, "待服务");
        tapRow(activity, "钟点工");

        // The first 确定 is pressed with no reason chosen, which must be refused with a toast.
        tap(activity.getWindow().getDecorView(), "取消订单");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup, "确定");
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());

        // select_linear picks the reason shown in reason_text, which firstReason reads back for
        // the expected text.
        popup.findViewById(R.id.select_linear).performClick();
        ((EditText) popup.findViewById(R.id.et_input_reason)).setText("改到下周");
        // Keeps the second 确定 more than half a second after the first.
        sleep(600);
        tap(popup, "确定");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancelled status joins the reason and the typed note with a full-width colon.
        assertTrue(texts(activity).contains("已取消(" + firstReason(popup) + "：改到下周)"));

        // A cancelled order can be deleted: it leaves the detail and the lists.
        tap(activity.getWindow().getDecorView(), "删除");
        // 删除 asks for confirmation in a dialog; 确定 is found inside that dialog's window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(top(activity) instanceof ServiceDetailFragment);
        showPage(activity, "已完成");
        // find returns null when no visible TextView carries the text, so this passes only if the
        // row is gone.
        assertNull(find(currentPage(activity).getView(), "钟点工"));
    }

    @Test
    public void appealingAnAuntOrderInServiceShowsTheAppeal() {
        LoginBean user = TestServer.login("13900040003");
        // A paid order is in service, which is why it is looked for under 服务中.
        auntOrder(user, true);
        MainActivity activity = openServiceTab();
        showPage(activity, "服务中");
        tapRow(activity, "钟点工");

        tap(activity.getWindow().getDecorView(), "申诉");
        assertTrue(top(activity) instanceof ComplaintsFragment);
        tap(top(activity).getView(), "提交");
        assertEquals("请填写申诉理由", ShadowToast.getTextOfLatestToast());

        ((EditText) top(activity).getView().findViewById(R.id.content_edit)).setText("阿姨迟到了一个小时");
        // Three pictures from the album fill the grid and take the add tile away; deleting one brings it back, last.
        GridView grid = top(activity).getView().findViewById(R.id.pic_grid);
        // Before any picture is added, tile 0 is the add tile; tapping it starts the album for a
        // result.
        tile(grid, 0).findViewById(R.id.iv_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The ClipData carries three content Uris, each backed by a small PNG registered in
        // picture().
        ClipData clip = ClipData.newRawUri("", picture(1));
        clip.addItem(new ClipData.Item(picture(2)));
        clip.addItem(new ClipData.Item(picture(3)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Hands the album's answer to the fragment as if the user had picked three pictures.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(3, grid.getAdapter().getCount());
        // With three pictures there is no add tile, so the third tile is a picture with its delete
        // mark shown.
        assertEquals(View.VISIBLE, tile(grid, 2).findViewById(R.id.iv_del).getVisibility());
        tile(grid, 0).findViewById(R.id.iv_del).performClick();
        // After one deletion, the count stays 3: two pictures plus the add tile, placed last
        // without a delete mark.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, tile(grid, 2).findViewById(R.id.iv_del).getVisibility());
        tap(top(activity).getView(), "提交");
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof ServiceDetailFragment);
        assertTrue(texts(activity).contains("服务中(申诉中)"));
        assertTrue(texts(activity).contains("阿姨迟到了一个小时"));

        // The list marks the appeal; the detail opened again shows what was written.
        activity.onBackPressed();
        TestServer.settle();
        assertTrue(texts(activity).contains("服务中(申诉中)"));
        sleep(600);
        tapRow(activity, "钟点工");
        assertTrue(texts(activity).contains("阿姨迟到了一个小时"));
        // The appeal row lists its two pictures, kept by the server.
        RecyclerView pictures = activity.findViewById(R.id.complaints_pic_recycleview);
        List<String> urls = ((ImageAdapter) pictures.getAdapter()).getData();
        // Only the two pictures left after the deletion are uploaded, and both come back with
        // server upload paths.
        assertEquals(2, urls.size());
        assertTrue(urls.toString(), urls.get(0).contains("/upload/") && urls.get(1).contains("/upload/"));
    }

    @Test
    public void terminatingAnAuntOrderKeepsTheReasonAndNote() {
        LoginBean user = TestServer.login("13900040007");
        String order = auntOrder(user, true);
        MainActivity activity = openServiceTab();
        showPage(activity, "服务中");
        tapRow(activity, "钟点工");

        tap(activity.getWindow().getDecorView(), "解约");
        assertTrue(top(activity) instanceof MakesureServiceTimeFragment);
        TestServer.settle();
        // cancle_sercive_text asks for confirmation; answering 是 opens the reason popup.
        top(activity).getView().findViewById(R.id.cancle_sercive_text).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View reasons = popup.getContentView();
        // The popup's first reason is 时间安排有变, which is what select_linear then picks.
        assertEquals(firstReason(reasons), "时间安排有变");
        reasons.findViewById(R.id.select_linear).performClick();
        ((EditText) reasons.findViewById(R.id.et_input_reason)).setText("阿姨下月回老家");
        tap(reasons, "确定");
        // A successful 确定 closes the popup and moves on to PayFragment.
        assertFalse(popup.isShowing());
        assertTrue(top(activity) instanceof PayFragment);

        JsonObject data = call(HttpUtils.ORDER_DETAIL, user, "orderid", order).getAsJsonObject("data");
        // The server keeps the reason and the note joined by a full-width colon, the same form the
        // cancel test sees on screen.
        assertEquals("时间安排有变：阿姨下月回老家", data.getAsJsonObject("abnstatus").get("text").getAsString());
    }

    @Test
    public void confirmingACleaningOrderInServiceFinishesIt() {
        LoginBean user = TestServer.login("13900040004");
        // The order starts one second from now; the 1500 ms sleep lets that moment pass so it is
        // listed as in service.
        String order = cleaningOrder(user, System.currentTimeMillis() / 1000 + 1);
        sleep(1500);
        MainActivity activity = openServiceTab();
        showPage(activity, "服务中");
        tapRow(activity, "日常保洁");

        tap(activity.getWindow().getDecorView(), "确认服务完成");
        assertTrue(top(activity) instanceof MakesureServiceProcterFragment);
        TestServer.settle();
        // The order was booked with duration "2", shown here as 2小时.
        assertTrue(StartTest.texts(top(activity).getView()).contains("2小时"));
        top(activity).getView().findViewById(R.id.makesure_sercive_text).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertTrue(top(activity) instanceof MakesureServiceSuccessFragment);

        JsonObject detail = call(HttpUtils.ORDER_DETAIL, user, "orderid", order).getAsJsonObject("data");
        assertEquals("待评价", detail.getAsJsonObject("status").get("text").getAsString());
    }

    @Test
    public void confirmingAnAuntOrderSettlesTheVisitsServed() {
        LoginBean user = TestServer.login("13900040006");
        String order = auntOrder(user, true);
        MainActivity activity = openServiceTab();
        showPage(activity, "服务中");
        tapRow(activity, "钟点工");

        // 确认服务 is offered once the booked day is over (the server keeps real time): start its page as the button does.
        JsonObject data = call(HttpUtils.ORDER_DETAIL, user, "orderid", order).getAsJsonObject("data");
        ((ServiceDetailFragment) top(activity)).start(MakesureServiceTimeFragment.newInstance("1", order, "4",
                data.get("lastdate").getAsLong(), "钟点工"));
        // Lets MakesureServiceTimeFragment load the order before its count is read.
        TestServer.settle();
        View page = top(activity).getView();
        // One visit has been served, and the page counts it as 1次.
        assertEquals("1次", ((TextView) page.findViewById(R.id.select_num_text)).getText().toString());
        page.findViewById(R.id.makesure_sercive_text).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertTrue(top(activity) instanceof MakesureServiceSuccessFragment);

        data = call(HttpUtils.ORDER_DETAIL, user, "orderid", order).getAsJsonObject("data");
        assertEquals("待评价", data.getAsJsonObject("status").get("text").getAsString());
    }

    @Test
    public void evaluatingAFinishedCleaningOrderMarksItEvaluated() {
        LoginBean user = TestServer.login("13900040005");
        String order = cleaningOrder(user, System.currentTimeMillis() / 1000 + 1);
        sleep(1500);
        // The order is set to type 7 on the server, so it shows on the 已完成 page.
        call(HttpUtils.SET_ORDER, user, "orderid", order, "type", "7");
        MainActivity activity = openServiceTab();
        showPage(activity, "已完成");
        tapRow(activity, "日常保洁");

        tap(activity.getWindow().getDecorView(), "评价");
        assertTrue(top(activity) instanceof ServiceEvaluationFragment);
        TestServer.settle();
        View page = top(activity).getView();
        ((EditText) page.findViewById(R.id.evaluation_edittext)).setText("打扫得很干净");
        tap(page, "提交评价");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof ServiceProcterDetailFragment);
        assertTrue(texts(activity).contains("已评价"));
        // Once evaluated, the detail no longer offers a visible 评价.
        assertNull(find(activity.getWindow().getDecorView(), "评价"));
    }

    @Test
    public void aRecycledOrderRowShowsOnlyItsOwnCountdown() {
        TestServer.login("13900040009");
        MainActivity activity = openServiceTab();
        showPage(activity, "服务中");
        RecyclerView list = currentPage(activity).getView().findViewById(R.id.recycleview);
        ServiceTobeconfirmedAdapter adapter = (ServiceTobeconfirmedAdapter) list.getAdapter();
        // A row whose buttons array holds "7" shows the countdown.
        adapter.setNewData(rows("[\"7\"]"));
        View countdown = row(list).findViewById(R.id.time_makesure_linear);
        TextView time = row(list).findViewById(R.id.time_makesure_text);
        assertEquals(View.VISIBLE, countdown.getVisibility());

        // The list reloads and the same row shows an order with time left and no button: no countdown.
        adapter.setNewData(rows("[]"));
        // The same view object comes back, so the row's holder was reused for the new data.
        assertEquals(countdown, row(list).findViewById(R.id.time_makesure_linear));
        assertEquals(View.GONE, countdown.getVisibility());
        String shown = time.getText().toString();
        // Advances the main looper three seconds; the text must stay the same, so no timer from
        // the earlier binding keeps writing into the reused row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(shown, time.getText().toString());
    }

    // ------------------------------------------------------------------ set-up through the server

    /** A free 2-hour 日常保洁 order (80 元, paid by the 80 元 exchange coupon) starting at start (seconds). */
    private static String cleaningOrder(LoginBean user, long start) {
        // Draws the coupon by code first, so ACCE_COUPON lists coupon 4 with a drawid for this 80
        // 元 order.
        call(HttpUtils.DRAW_CODE_COUPON, user, "code", "JZ2024", "cityid", "1");
        String drawid = drawOf(call(HttpUtils.ACCE_COUPON, user, "type", "2", "cateid", "1", "totalprice", "80"), "4");
        String order = call(HttpUtils.CLEANING_PUTORDER, user, "cateid", "1", "startdate", String.valueOf(start),
                "cityid", "1", "adres", "幸福小区", "deadres", "3号楼", "duration", "2", "name", "用户0001",
                "mobile", "13800000000", "istmpt", "0", "couponid", "4", "drawid", drawid)
                .getAsJsonObject("data").get("id").getAsString();
        // Scene 7 is sent without an ordernumber, unlike the aunt payment, which passes the one
        // PAY_ORDER returned.
        call(HttpUtils.PAY_SYNCNOTIFY, user, "orderid", order, "scene", "7");
        return order;
    }

    /** A 钟点工 order with 周小燕 (40 元 a visit): waiting for its contract, or signed and paid by the gift coupon. */
    private static String auntOrder(LoginBean user, boolean paid) {
        // 明天 is no number of seconds, so the need asks for the aunt from now.
        return auntOrder(user, paid, "明天");
    }

    /** The same, for a need that asks for the aunt from startdate (seconds; a text that is no date means now). */
    private static String auntOrder(LoginBean user, boolean paid, String startdate) {
        String nid = call(HttpUtils.ADD_NEED, user, "cateid", "11", "startdate", startdate, "duration", "1",
                "adres", "幸福小区", "deadres", "3号楼").getAsJsonObject("data").get("id").getAsString();
        // Polls every 500 ms until the need reports status 11; there is no timeout.
        while (call(HttpUtils.GET_INFORMSUM, user, "nid", nid).getAsJsonObject("data").get("status").getAsInt() != 11) {
            sleep(500);
        }
        String order = call(HttpUtils.SELECT_AUNT, user, "nid", nid, "hid", "507")
                .getAsJsonObject("data").get("id").getAsString();
        if (paid) {
            // The contract text is fetched first and sent back whole through SET_ORDER type 5,
            // with contract_version 1.
            JsonObject contract = call(HttpUtils.GET_CONTRACT, user, "orderid", order, "scene", "1", "platform", "1",
                    "idcard_name", "王小明", "idcard_number", "11010519900101123X").getAsJsonObject("data");
            call(HttpUtils.SET_ORDER, user, "orderid", order, "type", "5",
                    "contract", contract.get("content").getAsString(), "contract_version", "1");
            // The coupon list is asked for this order with a total of 40, and coupon 1's drawid is
            // picked from it.
            String drawid = drawOf(call(HttpUtils.ACCE_COUPON, user, "type", "1", "orderid", order, "totalprice", "40"), "1");
            String number = call(HttpUtils.PAY_ORDER, user, "orderid", order, "paytype", "2", "scene", "3",
                    "couponid", "1", "drawid", drawid).getAsJsonObject("data").get("ordernumber").getAsString();
            // The ordernumber from PAY_ORDER must be passed on here to settle that payment.
            call(HttpUtils.PAY_SYNCNOTIFY, user, "orderid", order, "scene", "3", "ordernumber", number);
        }
        return order;
    }

    private static String drawOf(JsonObject coupons, String couponid) {
        // Scans the reply's data array for the coupon id; if it is absent, the whole reply goes
        // into the error.
        for (int i = 0; i < coupons.getAsJsonArray("data").size(); i++) {
            JsonObject c = coupons.getAsJsonArray("data").get(i).getAsJsonObject();
            if (couponid.equals(c.get("id").getAsString())) {
                return c.get("drawid").getAsString();
            }
        }
        throw new AssertionError("no coupon " + couponid + " in " + coupons);
    }

    /**
     * Unlike PushNotificationTest's call, this returns the whole reply, so callers read data
     * themselves. Extra pairs overwrite id and uuid if they repeat them.
     */
    private static JsonObject call(String url, LoginBean user, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject reply = new JsonParser().parse(TestServer.post(url, params)).getAsJsonObject();
        // A result other than 1 fails with the reply as the message.
        assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
        return reply;
    }

    // ------------------------------------------------------------------ driving the screens

    private static MainActivity openServiceTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        TestServer.settle();
        return activity;
    }

    private static void showPage(MainActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Every page title is compared; if none matches, the pager stays where it was and the
        // later row lookup fails instead.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
            }
        }
        TestServer.settle();
    }

    /** Taps the row of the shown list page that holds the text. */
    private static void tapRow(MainActivity activity, String text) {
        Fragment page = currentPage(activity);
        View view = find(page.getView(), text);
        assertNotNull(text + " not listed in:\n" + StartTest.texts(page.getView()), view);
        // Climbs from the matched text to the row's root, which carries one of two ids depending
        // on the list. The text must lie inside such a row.
        while (view.getId() != R.id.item_linear && view.getId() != R.id.linear_item) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestServer.settle();
    }

    /** One 日常保洁 row in service with an hour left, offering the given buttons. */
    private static List<OrderlistBean.DataBeanX.DataBean> rows(String buttons) {
        // lastdate 4600 minus curdate 1000 leaves 3600 s, the hour named above; buttons is spliced
        // in as a raw JSON array.
        return new Gson().fromJson("[{\"ordertype\":\"1\",\"units\":\"5\",\"catename\":\"日常保洁\","
                + "\"status\":{\"text\":\"服务中\",\"id\":4},\"lastdate\":4600,\"curdate\":1000,\"btn\":" + buttons + "}]",
                new TypeToken<List<OrderlistBean.DataBeanX.DataBean>>() { }.getType());
    }

    /** The first row of the laid-out list. */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Laying out the list first makes position 0 have a bound view holder.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Fragment currentPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // instantiateItem is asked for the current position to get the page fragment shown there.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not shown in:\n" + StartTest.texts(root), view);
        view.performClick();
        TestServer.settle();
    }

    /** Tile i of the laid-out picture grid. */
    private static View tile(GridView grid, int i) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        return grid.getChildAt(i);
    }

    /** A content Uri the album would answer with, of a small picture. */
    private static Uri picture(int n) {
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        // The Uri is registered with a 40×30 PNG so the app can read it when the picture is
        // picked.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, AvatarUploadTest.png(40, 30));
        return uri;
    }

    private static String firstReason(View popup) {
        return ((TextView) popup.findViewById(R.id.reason_text)).getText().toString();
    }

    /** The first shown TextView whose text is exactly text. */
    static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a row whose text only contains the string does
        // not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Takes the last fragment in the manager's list, of any kind; an empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    private static String texts(MainActivity activity) {
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
