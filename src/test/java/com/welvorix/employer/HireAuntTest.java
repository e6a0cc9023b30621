/*
 * Tests hiring an aunt through the main activity against TestServer, from a home tile to the need
 * form, matching, contract and payment, plus cancelling a need and the case where no city is set.
 * loggedInInBeijing sets the activity field, and find, findOrNull and every test after it read
 * that field. publishNeed submits the need form by calling its page's JavaScript bridge directly
 * and then waits for the server to match aunts. signContract fills the ID dialog and waits out the
 * sign countdown. Payment outcomes reuse AuntOrderDetailTest's WeChat helper, and server-side
 * state changes such as marking a month paid go through TestServer.
 */
package com.welvorix.employer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.ui.fragment.MakesureServiceFragment;
import com.welvorix.employer.ui.fragment.PayFragment;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.fragment.WageFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowSucceedFragment;
import com.wx.wheelview.widget.WheelView;
import org.robolectric.shadows.ShadowDialog;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonMateFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.ui.fragment.AddNeedsFragment;
import com.welvorix.employer.ui.fragment.CouponSelectFragment;
import com.welvorix.employer.ui.fragment.EmployeesDetailFragment;
import com.welvorix.employer.ui.fragment.EmploymentContractFragment;
import com.welvorix.employer.ui.fragment.LoadUrlFragment;
import com.welvorix.employer.ui.fragment.PaySelectAuntfragment;
import com.welvorix.employer.ui.fragment.PaySucceedFragment;
import com.welvorix.employer.view.BjCancleMatchOrderPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hiring an aunt, logged in: category tile → need form → matching → contract → payment. */
@RunWith(RobolectricTestRunner.class)
public class HireAuntTest {

    /**
     * The activity built last, read by find and findOrNull.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void hireAnAuntUnpaidThenFreeWithTheGiftCoupon() throws Exception {
        LoginBean user = loggedInInBeijing("13900020001");

        // Home: the 钟点工 tile opens the category page, whose button opens the need form.
        SelectPersonTwoFragment matching = publishNeed(user, "钟点工", "11", System.currentTimeMillis() / 1000 + 86400);
        View screen = matching.getView();
        assertEquals("匹配钟点工", text(screen, R.id.title_text));
        String tabs = StartTest.texts(screen.findViewById(R.id.tablayout));
        assertTrue(tabs, tabs.contains("精准匹配钟点工") && tabs.contains("为您推荐优质钟点工"));
        // The ticker shows 2, the number of aunts the server matched while publishNeed waited.
        assertEquals("2", ((com.robinhood.ticker.TickerView) screen.findViewById(R.id.explain_four_text)).getText());

        // The exact-match tab, refreshed, lists both aunts; 周小燕 (40 元/次) is chosen from her profile.
        RecyclerView aunts = matchedAunts(matching);
        assertEquals(2, aunts.getAdapter().getItemCount());
        View aunt = row(aunts, "周小燕");
        assertEquals("40元/次", text(aunt, R.id.price_text));
        assertEquals("女", text(aunt, R.id.sex_text));
        tap(aunt);
        View profile = find(EmployeesDetailFragment.class).getView();
        assertEquals("周小燕", text(profile, R.id.name_text));
        // The chosen aunt is confirmed from her profile, which opens the contract with its ID
        // dialog.
        tap(profile.findViewById(R.id.makesure_linear));

        // Payment: 40 元 by WeChat; the pay service answers unpaid, so no success is reported.
        View payView = signContract();
        // This is one visit at 40.
        assertEquals("¥40.00", text(payView, R.id.price_text));
        AuntOrderDetailTest.payByWeChatUnpaid(payView);
        // An unpaid answer must not open the success page.
        assertNull(findOrNull(PaySucceedFragment.class));

        // The gift coupon (50 元) makes the order free: the server confirms it and the success page shows the aunt.
        tap(payView.findViewById(R.id.select_coupon));
        CouponSelectFragment coupons = find(CouponSelectFragment.class);
        tap(rowAt(coupons.getView().findViewById(R.id.recycleview), 0).findViewById(R.id.tv_can_use));
        // The 50 coupon covers the 40 price, and the total shows 0, not a negative amount.
        assertEquals("¥0", text(payView, R.id.price_text));
        tap(payView.findViewById(R.id.pay_text));
        // A free order goes straight to the success page.
        PaySucceedFragment done = find(PaySucceedFragment.class);
        assertEquals("支付成功", text(done.getView(), R.id.title_text));
        assertEquals("周小燕", text(done.getView(), R.id.name_text));
    }

    @Test
    public void aPaidMonthlyHireOffersFurtherWagesTerminationAndItsWageDetails() throws Exception {
        LoginBean user = loggedInInBeijing("13900020004");
        // Category 7 starts now, not a day ahead.
        SelectPersonTwoFragment matching = publishNeed(user, "住家保姆", "7", System.currentTimeMillis() / 1000);
        // This time the aunt is chosen with her row's own button instead of through her profile.
        tap(row(matchedAunts(matching), "张桂芳").findViewById(R.id.select_text));
        View payView = signContract();
        PaySelectAuntfragment pay = find(PaySelectAuntfragment.class);
        tap(payView.findViewById(R.id.select_num_linear));
        // Confirming the count popup without turning it keeps the default count, which is one
        // month.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.makesure_text));
        assertEquals("¥6500.00", text(payView, R.id.price_text));
        AuntOrderDetailTest.payByWeChatUnpaid(payView);
        // The one month is marked paid in the replacement server's state, by the test alone.
        String order = ((SelectAuntBean.DataBean) pay.getArguments().getSerializable("data")).getId();
        TestServer.markPaid(order);

        // 支付后续工资: two more months are quoted at 13000 元; WeChat answers unpaid.
        find(MainFragment.class).start(ServiceDetailFragment.newInstance(order));
        TestServer.settle();
        View detail = find(ServiceDetailFragment.class).getView();
        tap(AuntOrderDetailTest.button(detail, "支付后续工资"));
        View follow = find(PayFollowFragment.class).getView();
        tap(follow.findViewById(R.id.select_num_linear));
        View months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = months.findViewById(R.id.date_wheelview);
        // The wheel is laid out so that its item views exist; then index 1, the second entry, is
        // picked.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        wheel.performItemClick(wheel.getChildAt(1), 1, 1);
        tap(months.findViewById(R.id.makesure_text));
        assertEquals("2月", text(follow, R.id.select_num_text));
        // 2 months × 6500 = 13000.
        assertEquals("¥13000.00", text(follow, R.id.price_text));
        AuntOrderDetailTest.payByWeChatUnpaid(follow);
        assertNull(findOrNull(PayFollowSucceedFragment.class));
        // Backing out leaves the unpaid follow-up page and returns to the detail page.
        activity.onBackPressed();
        TestServer.settle();

        // 解约 on the monthly page takes a reason, then settles the month served so far.
        tap(AuntOrderDetailTest.button(detail, "解约"));
        View cancel = find(MakesureServiceFragment.class).getView();
        TestServer.settle();
        tap(cancel.findViewById(R.id.cancle_sercive_text));
        // The confirmation dialog's 是 button is found by its text in the dialog's decor view.
        tap(ServiceOrdersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(row(reasons.findViewById(R.id.recycleview), "阿姨不合适").findViewById(R.id.select_linear));
        // With a reason chosen, OK opens the settlement payment page, which find asserts.
        tap(reasons.findViewById(R.id.btn_ok));
        find(PayFragment.class);

        // Back on the detail, the settled month opens its wage details.
        activity.onBackPressed();
        activity.onBackPressed();
        TestServer.settle();
        // The status line now includes the chosen reason.
        assertTrue(text(detail, R.id.status_text).contains("阿姨不合适"));
        tap(rowAt(detail.findViewById(R.id.recycleview), 0).findViewById(R.id.all_linear));
        View wage = find(WageFragment.class).getView();
        // The wage page for the month served shows the monthly rate.
        assertEquals("6500.00元/月", text(wage, R.id.price_text));
    }

    @Test
    public void cancellingANeedWhileMatchingEndsIt() {
        // This login gives no city; with the page opened directly, none is needed.
        LoginBean user = TestServer.login("13900020002");
        // Set-up: a 钟点工 need just published, still matching.
        HashMap<String, String> need = new HashMap<>();
        need.put("id", user.getData().getId());
        need.put("uuid", user.getData().getUuid());
        need.put("cateid", "11");
        need.put("startdate", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        need.put("adres", "北京市东城区");
        // The need is published on the server alone, and its id is read from the reply's data.
        String nid = new Gson().fromJson(TestServer.post(HttpUtils.ADD_NEED, need), MessageBean.class).getData().getId();

        // Opened the way ServiceMyNeedsFragment opens a row of the service tab's needs list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        bundle.putString("cateid", "11");
        bundle.putString("catename", "钟点工");
        // Status 10 is passed in for a need that is still matching.
        bundle.putString("needstatus", "10");
        find(MainFragment.class).start(SelectPersonTwoFragment.newInstance(bundle));
        TestServer.settle();

        tap(find(SelectPersonTwoFragment.class).getView().findViewById(R.id.cancel_mate_linear));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof BjCancleMatchOrderPopupWindow);
        View pop = popup.getContentView();
        tap(pop.findViewById(R.id.btn_ok));
        // OK with no reason chosen is refused, and the popup stays open.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        tap(row(pop.findViewById(R.id.recycleview), "时间安排有变").findViewById(R.id.select_linear));
        tap(pop.findViewById(R.id.btn_ok));

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        // A cancelled need closes its matching page.
        assertNull(findOrNull(SelectPersonTwoFragment.class));
        HashMap<String, String> ask = new HashMap<>();
        ask.put("id", user.getData().getId());
        ask.put("uuid", user.getData().getUuid());
        ask.put("nid", nid);
        // The server's answer for the need is checked only as text, for the status 12.
        assertTrue(TestServer.post(HttpUtils.GET_INFORMSUM, ask).contains("\"status\":12"));
    }

    @Test
    public void aTileTappedBeforeACityIsKnownAsksForAnOpenCity() {
        TestServer.login("13900020003");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The account has no city, so the tile shows a toast instead of opening the category page.
        tap(row(activity.findViewById(R.id.cate_recycleview), "钟点工").findViewById(R.id.cate_linear));
        assertEquals("你选择的城市未开通服务，请重新选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(findOrNull(LoadUrlFragment.class));
    }

    // ------------------------------------------------------------------ steps

    /** A user who chose 北京市 earlier (kept by the server), with the main screen open. */
    private LoginBean loggedInInBeijing(String phone) {
        // City 1 is set on the server, so the tiles open their pages.
        LoginBean user = TestServer.login(phone, "1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return user;
    }

    /**
     * The home tile opens the category page, whose button opens the need form; the page submits the
     * form through its bridge (from the bridge's own thread) with the start (seconds). Returns the
     * matching page once the server has matched two aunts (one every 2 s).
     */
    private SelectPersonTwoFragment publishNeed(LoginBean user, String cate, String cateid, long start) throws Exception {
        tap(row(activity.findViewById(R.id.cate_recycleview), cate).findViewById(R.id.cate_linear));
        LoadUrlFragment catePage = find(LoadUrlFragment.class);
        // The category page loads a URL ending with the chosen category id, which confirms the
        // right tile was tapped.
        assertTrue(lastUrl(catePage.getView().findViewById(R.id.webviews)).endsWith("page/select_cate?cateid=" + cateid));
        tap(catePage.getView().findViewById(R.id.btn_cate_text));
        AddNeedsFragment form = find(AddNeedsFragment.class);
        assertTrue(lastUrl(form.getView().findViewById(R.id.webviews)).contains("page/add_needs?id=" + user.getData().getId()));
        // The bridge is the object the form's page registered as AndroidWebView, which
        // Robolectric's shadow can return.
        final Object bridge = shadowOf(webView(form.getView().findViewById(R.id.webviews))).getJavascriptInterface("AndroidWebView");
        // loginNative takes 15 String arguments, so it is looked up by that exact parameter list.
        Method submit = bridge.getClass().getMethod("loginNative", strings(15));
        submit.setAccessible(true);
        // Arguments 1 and 2 are the category id and the start time; join waits until the call
        // returns before settling.
        Thread page = new Thread(() -> invoke(submit, bridge, cateid, String.valueOf(start),
                "1", "false", "1", "116.40", "39.90", "北京市东城区", "有老人", "1号楼101", "", "0", "不限", "", ""));
        page.start();
        page.join();
        TestServer.settle();
        // The real 4.5 s sleep lets the server match two aunts, one every 2 s, with a margin;
        // TestServer.wait then lets the app catch up.
        Thread.sleep(4500);
        TestServer.wait(Duration.ofSeconds(2));
        return find(SelectPersonTwoFragment.class);
    }

    /** The exact-match tab's list, refreshed. */
    private static RecyclerView matchedAunts(SelectPersonTwoFragment matching) {
        SelectPersonMateFragment mate = childOf(matching, SelectPersonMateFragment.class);
        ((SmartRefreshLayout) mate.getView().findViewById(R.id.smartrefreshlayout)).autoRefresh();
        TestServer.wait(Duration.ofSeconds(2));
        return mate.getView().findViewById(R.id.recycleview);
    }

    /** The contract: the ID dialog opens by itself; after it the sign button counts down 10 s. Returns the payment page. */
    private View signContract() {
        EmploymentContractFragment contract = find(EmploymentContractFragment.class);
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("王小明");
        ((EditText) dialog.findViewById(R.id.idcard_edit)).setText("11010519491231002X");
        tap(dialog.findViewById(R.id.makesure_text));
        View sign = contract.getView().findViewById(R.id.sign_text);
        // Right after the dialog, the sign button is disabled for its countdown.
        assertFalse(sign.isEnabled());
        // 11 s covers the 10 s countdown with one second to spare.
        TestServer.wait(Duration.ofSeconds(11));
        assertTrue(sign.isEnabled());
        tap(sign);
        return find(PaySelectAuntfragment.class).getView();
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a view as a user would (past the app's double-tap guard) and lets the app answer. */
    private static void tap(View view) {
        // The 600 ms sleep puts every tap past the half-second guard, so consecutive taps are not
        // dropped.
        sleep(600);
        assertTrue(view.performClick());
        TestServer.settle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        T f = findOrNull(type);
        // The failure names the fragment class that was expected.
        assertTrue(type.getSimpleName() + " not shown", f != null);
        return f;
    }

    private <T extends Fragment> T findOrNull(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Searching from the end returns the most recently added fragment of that type, which may
        // be hidden under another page.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    private static <T extends Fragment> T childOf(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Only the parent's direct child fragments are searched.
        throw new AssertionError(type.getSimpleName() + " not in " + parent);
    }

    /** The row of a laid-out list whose texts contain the given text. */
    private static View row(RecyclerView list, String text) {
        // Each position is laid out and read in turn, up to the adapter's count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (StartTest.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static View rowAt(RecyclerView list, int position) {
        // The 20000 height cap lets far more rows be laid out than a screen would hold; a position
        // that still has no view holder gives null, and .itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static android.webkit.WebView webView(View x5) {
        // The x5 view's first child is taken to be a platform WebView, which is what Robolectric's
        // shadow works on.
        return (android.webkit.WebView) ((android.view.ViewGroup) x5).getChildAt(0);
    }

    private static String lastUrl(View x5) {
        return shadowOf(webView(x5)).getLastLoadedUrl();
    }

    private static Class<?>[] strings(int n) {
        // n parameter types, all String, are used to look up a method by its signature.
        Class<?>[] types = new Class<?>[n];
        java.util.Arrays.fill(types, String.class);
        return types;
    }

    private static void invoke(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // This rethrows reflective failures, such as an exception thrown inside the bridge, as
            // unchecked, so the lambda that starts the thread can call it.
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // This restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
