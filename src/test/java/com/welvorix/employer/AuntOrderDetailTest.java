/*
 * Exercises the service-detail page of an order with a hired aunt, under Robolectric against
 * TestServer. Each test logs in its own phone number and builds its order through direct server
 * calls (call, signed, hiredAndPaid). It then opens MainActivity and starts pages on MainFragment,
 * tapping views and reading their texts and the fragment stack. WeChat payment is simulated by
 * launching WXPayEntryActivity with the intent the app starts. tap, find and rowAt supply the
 * pauses, lookups and layout that the pages need.
 */
package com.welvorix.employer;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.fragment.BalanceOrderFragment;
import com.welvorix.employer.ui.fragment.CouponSelectFragment;
import com.welvorix.employer.ui.fragment.EmployeesDetailFragment;
import com.welvorix.employer.ui.fragment.EmploymentContractFragment;
import com.welvorix.employer.ui.fragment.PayBujiaoFragment;
import com.welvorix.employer.ui.fragment.PaySelectAuntfragment;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.fragment.WageTimeFragment;
import com.welvorix.employer.ui.fragment.XuyueDetailFragment;
import com.welvorix.employer.ui.service.fragment.FinishServiceSuccessBujiaoFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowXuyueSucceedFragment;
import com.welvorix.employer.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An aunt order's detail (服务详情): the aunt's profile, renewal, arrears and wages, calling her. */
@RunWith(RobolectricTestRunner.class)
public class AuntOrderDetailTest {

    /**
     * Replaced by openDetail and by the hire test each time a new MainActivity is built; find,
     * findOrNull and the back presses all use the latest one.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        // Calling TestServer.get() here makes the shared server exist before the first login.
        TestServer.get();
    }

    @Test
    public void theAuntRowOpensHerProfile() {
        LoginBean user = TestServer.login("13900050001");
        View detail = openDetail(hiredAndPaid(user));

        tap(detail.findViewById(R.id.aunt_detail_linear));
        View profile = find(EmployeesDetailFragment.class).getView();
        assertEquals("周小燕", text(profile, R.id.name_text));
        assertEquals("40元/次", text(profile, R.id.price_text));
        assertEquals("从业经验：4年", text(profile, R.id.experience_text));
        assertTrue(text(profile, R.id.my_introduce_txt).startsWith("我叫周小燕"));
        assertEquals("共1张", text(profile, R.id.train_num_text));
        assertEquals(View.GONE, profile.findViewById(R.id.makesure_linear).getVisibility());
    }

    @Test
    public void renewingUnpaidThenFreeWithTheExchangeCoupon() {
        LoginBean user = TestServer.login("13900050002");
        String order = hiredAndPaid(user);
        // Drawing the code coupon up front means the coupon list opened later holds the coupon
        // that is tapped at row 0.
        call(HttpUtils.DRAW_CODE_COUPON, user, "code", "JZ2024", "cityid", "1");
        View detail = openDetail(order);

        tap(button(detail, "续约"));
        View renew = find(XuyueDetailFragment.class).getView();
        assertEquals("周小燕", text(renew, R.id.tv_name));
        ((EditText) renew.findViewById(R.id.et_money)).setText("45");
        tap(renew.findViewById(R.id.ll_time_select));
        // Confirming the period popup unchanged gives the 1次 that the next assertion expects.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.makesure_text));
        assertEquals("1次", text(renew, R.id.tv_select_time));
        tap(renew.findViewById(R.id.tv_submit));

        // The renewal's contract: the ID given for the first contract is offered again.
        EmploymentContractFragment contract = find(EmploymentContractFragment.class);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("王小明", ((EditText) dialog.getContentView().findViewById(R.id.name_edit)).getText().toString());
        tap(dialog.getContentView().findViewById(R.id.makesure_text));
        assertFalse(dialog.isShowing());
        TestServer.wait(Duration.ofSeconds(11));
        tap(contract.getView().findViewById(R.id.sign_text));

        // 45 元 by WeChat: the pay service answers unpaid, so no success page.
        View pay = find(PaySelectAuntfragment.class).getView();
        assertEquals("重新续约", text(pay, R.id.reselect_text));
        assertEquals("¥45.00", text(pay, R.id.price_text));
        payByWeChatUnpaid(pay);
        assertNull(findOrNull(PayFollowXuyueSucceedFragment.class));

        // The 80 元 exchange coupon makes it free: the renewal's own success page.
        tap(pay.findViewById(R.id.select_coupon));
        // rowAt lays the coupon list out first, so a view holder exists for row 0.
        tap(rowAt(find(CouponSelectFragment.class).getView().findViewById(R.id.recycleview), 0).findViewById(R.id.tv_can_use));
        tap(pay.findViewById(R.id.pay_text));
        View done = find(PayFollowXuyueSucceedFragment.class).getView();
        assertEquals("钟点工续约成功", text(done, R.id.pay_succeed_text));
        assertEquals("周小燕", text(done, R.id.name_text));

        // Renewal details that fail to load leave the period picker empty: its confirm picks nothing.
        find(MainFragment.class).start(XuyueDetailFragment.newInstance("990001"));
        TestServer.settle();
        View failed = find(XuyueDetailFragment.class).getView();
        String label = text(failed, R.id.tv_select_time);
        tap(failed.findViewById(R.id.ll_time_select));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.makesure_text));
        assertEquals(label, text(failed, R.id.tv_select_time));
    }

    @Test
    public void arrearsArePaidUnpaidAndTheVisitWagesDetailed() throws ReflectiveOperationException {
        LoginBean user = TestServer.login("13900050003");
        // A visit order, confirmed (set-up, as the confirm page sends it) with two visits for the one booked: one is owed.
        String order = hiredAndPaid(user);
        call(HttpUtils.SET_ORDER, user, "orderid", order, "type", "7", "duration", "2");
        View detail = openDetail(order);
        // Left before its details arrive, the arrears page stays closed.
        sleep(600);
        // The main looper is idled after each step, so the click and the back press take effect
        // while replies are still held; settle() afterwards lets them land on the closed page.
        TestServer.whileRepliesWait(() -> {
            button(detail, "补交工资").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        });
        TestServer.settle();
        assertNull(findOrNull(BalanceOrderFragment.class));

        tap(button(detail, "补交工资"));
        View balance = find(BalanceOrderFragment.class).getView();
        assertEquals("已完成", text(balance, R.id.tv_order_state));
        // Owed: two visits at 40 元 less the one already paid, 2 × 40 − 40 = 40.
        assertEquals("¥40.00", text(balance, R.id.tv_bujiao_money));
        tap(balance.findViewById(R.id.pay_text));
        View bujiao = find(PayBujiaoFragment.class).getView();
        assertEquals("40.00", text(bujiao, R.id.price_text));
        payByWeChatUnpaid(bujiao);
        assertNull(findOrNull(FinishServiceSuccessBujiaoFragment.class));

        // Back on the detail, the settled wage row opens the visit order's wage details.
        activity.onBackPressed();
        activity.onBackPressed();
        TestServer.settle();
        tap(rowAt(detail.findViewById(R.id.recycleview), 0).findViewById(R.id.all_linear));
        View wage = find(WageTimeFragment.class).getView();
        // Booked 1 and done 2 visits at 40 元 give 2 × 40 = 80 in all, and 80 − 40 paid leaves 40.
        assertEquals("1次", text(wage, R.id.fullday_text));
        assertEquals("2次", text(wage, R.id.workday_text));
        assertEquals("¥80.00", text(wage, R.id.totalprice_text));
        assertEquals("40.00元", text(wage, R.id.bjce_text));
    }

    @Test
    public void callingTheAuntDialsHerAndTheOrderNumberIsCopied() {
        LoginBean user = TestServer.login("13900050004");
        View detail = openDetail(hiredAndPaid(user));

        tap(detail.findViewById(R.id.phone_image));
        Intent dial = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000507", dial.getDataString());

        tap(detail.findViewById(R.id.copy_linear));
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(detail, R.id.number_text), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // An order the server no longer has: the call icon does nothing.
        View gone = openDetail("990001");
        // Clearing first means the null read below can only see starts caused by this tap.
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(gone.findViewById(R.id.phone_image));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aHireCancelledBeforeItIsPaidCanBeTriedAgain() {
        LoginBean user = TestServer.login("13900050005");
        String order = signed(user, "11", "507");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // Gson fills only id, units and duration; every other field of the hire keeps its default.
        SelectAuntBean.DataBean hire = new com.google.gson.Gson().fromJson("{\"id\":\"" + order + "\",\"units\":4,\"duration\":1}",
                SelectAuntBean.DataBean.class);
        find(MainFragment.class).start(PaySelectAuntfragment.newInstance(hire, "", "钟点工", "0"));
        TestServer.settle();
        // Cancelled meanwhile from another phone: paying is refused, and the button can be tapped again.
        call(HttpUtils.SET_ORDER, user, "orderid", order, "type", "1");
        View pay = find(PaySelectAuntfragment.class).getView();
        tap(pay.findViewById(R.id.pay_text));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.pay_text).isEnabled());
    }

    // ------------------------------------------------------------------ set-up through the server

    /** A 钟点工 order with 周小燕 (40 元 a visit), signed and paid by the gift coupon: in service from now. */
    private static String hiredAndPaid(LoginBean user) {
        String order = signed(user, "11", "507");
        // The first coupon offered for a 40 元 total supplies the drawid used to pay.
        String drawid = call(HttpUtils.ACCE_COUPON, user, "type", "1", "orderid", order, "totalprice", "40")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("drawid").getAsString();
        // Paying returns an ordernumber, and the sync-notify call then reports it, completing the
        // payment on the server without the WeChat app.
        String number = call(HttpUtils.PAY_ORDER, user, "orderid", order, "paytype", "2", "scene", "3",
                "couponid", "1", "drawid", drawid).getAsJsonObject("data").get("ordernumber").getAsString();
        call(HttpUtils.PAY_SYNCNOTIFY, user, "orderid", order, "scene", "3", "ordernumber", number);
        return order;
    }

    /** An order of the category with the aunt, its contract signed (not paid yet). */
    private static String signed(LoginBean user, String cateid, String hid) {
        String nid = call(HttpUtils.ADD_NEED, user, "cateid", cateid, "startdate", "明天", "duration", "1",
                "adres", "幸福小区", "deadres", "3号楼").getAsJsonObject("data").get("id").getAsString();
        // GET_INFORMSUM is polled every half second until the need reaches status 11; only after
        // that is the aunt selected.
        while (call(HttpUtils.GET_INFORMSUM, user, "nid", nid).getAsJsonObject("data").get("status").getAsInt() != 11) {
            sleep(500);
        }
        String order = call(HttpUtils.SELECT_AUNT, user, "nid", nid, "hid", hid).getAsJsonObject("data").get("id").getAsString();
        // The contract text is fetched with the ID name and number, then sent back unchanged
        // through SET_ORDER.
        String content = call(HttpUtils.GET_CONTRACT, user, "orderid", order, "scene", "1", "platform", "1",
                "idcard_name", "王小明", "idcard_number", "11010519491231002X").getAsJsonObject("data").get("content").getAsString();
        call(HttpUtils.SET_ORDER, user, "orderid", order, "type", "5", "contract", content, "contract_version", "1");
        return order;
    }

    /**
     * keyValues alternate key and value, and an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Every call carries the user's id and uuid, and a pair with the same key
     * overwrites them. A reply whose result is not 1 fails the assertion, with the whole reply as
     * its message.
     */
    private static JsonObject call(String url, LoginBean user, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject reply = new JsonParser().parse(TestServer.post(url, params)).getAsJsonObject();
        assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
        return reply;
    }

    // ------------------------------------------------------------------ driving the screens

    /** Opens the order's detail the way the home page's order card does (MainFragment starts it). */
    private View openDetail(String order) {
        // A fresh MainActivity is built for each detail, and the field is updated so that later
        // lookups search its fragments.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        find(MainFragment.class).start(ServiceDetailFragment.newInstance(order));
        TestServer.settle();
        return find(ServiceDetailFragment.class).getView();
    }

    /** Taps 立即支付 (WeChat): the pay service answers unpaid, and the button can be tapped again. */
    static void payByWeChatUnpaid(View page) {
        // Clearing first makes the next started activity the one caused by this tap.
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(page.findViewById(R.id.pay_text));
        Intent answer = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app's start must name WXPayEntryActivity directly; launching it with that same
        // intent runs the answer through the entry activity's handler.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        TestServer.settle();
        assertTrue(page.findViewById(R.id.pay_text).isEnabled());
    }

    /** The detail's bottom button with the label. */
    static View button(View detail, String label) {
        // Each row is laid out through rowAt and matched when its collected texts contain the
        // label; the match is a substring match, so a label inside a longer one also matches, and
        // the earliest such row wins.
        RecyclerView buttons = detail.findViewById(R.id.btn_recycleview);
        for (int i = 0; i < buttons.getAdapter().getItemCount(); i++) {
            View row = rowAt(buttons, i);
            if (StartTest.texts(row).contains(label)) {
                return row.findViewById(R.id.btn_text);
            }
        }
        throw new AssertionError("no button " + label + " in " + StartTest.texts(buttons));
    }

    /** Taps a view as a user would (past the app's double-tap guard) and lets the app answer. */
    private static void tap(View view) {
        // The 600 ms pause is what gets past the guard; performClick must report a handled click,
        // or the assertion fails.
        sleep(600);
        assertTrue(view.performClick());
        TestServer.settle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        T f = findOrNull(type);
        assertTrue(type.getSimpleName() + " not shown", f != null);
        return f;
    }

    private <T extends Fragment> T findOrNull(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Searching from the end returns the most recently added fragment of the type.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    private static View rowAt(RecyclerView list, int position) {
        // Measured 1080 px wide and up to 20000 px tall, a short list lays out all its rows so
        // they get view holders; a position without a holder gives null, and reading itemView then
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep restores the interrupt flag and returns early.
            Thread.currentThread().interrupt();
        }
    }
}
