/*
 * Walks a logged-in user through ordering a cleaning in the main activity and checks prices,
 * coupons, the agreement check and the payment outcome shown at each step. newUserInBeijing logs
 * in with city 1 and builds the activity into the activity field, so every test must call it
 * first; top and the step helpers read that field. The steps openCleaningForm, fillAddressAndTime,
 * pickTime and useCoupon each tap through one part of the flow and assert where it lands. Coupons
 * and cancellations come from posting to TestServer directly, beside the UI. Every tap settles
 * pending work so that the next assertion sees the app's answer.
 */
package com.welvorix.employer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.ui.cate.fragment.PayprocterFragment;
import com.welvorix.employer.ui.fragment.CleaningOkServiceFragment;
import com.welvorix.employer.ui.fragment.CleaningServiceTimeSelectFragment;
import com.welvorix.employer.ui.fragment.CouponSelectFragment;
import com.welvorix.employer.ui.fragment.LoadUrlFragment;
import com.welvorix.employer.ui.fragment.LocationFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowBaoJieSucceedFragment;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a cleaning while logged in: category → cleaning kind → its page → order form → pay or done. */
@RunWith(RobolectricTestRunner.class)
public class CleaningOrderTest {

    /**
     * The activity that newUserInBeijing set up last; top reads its fragment manager.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void freeDailyCleaningIsBookedFromTheCategoryTab() {
        LoginBean user = newUserInBeijing("13900030001");
        // The coupon is worth 80, which covers the default two hours at 40 each.
        redeem(user, "JZ2024"); // an 80 yuan coupon: two hours of daily cleaning (80) cost nothing

        // Unlike the other tests, this one reaches the category list through the bottom bar's tab
        // showing 分类.
        tap(activity.findViewById(R.id.bottomBar), "分类");
        tap(row(activity.findViewById(R.id.recycleview), "保洁服务").findViewById(R.id.cate_linear));
        View form = openCleaningForm("日常保洁", "80");
        fillAddressAndTime(form);
        useCoupon(form, "兑换专享券");
        // 80 for two hours minus the 80 coupon leaves 0.
        assertEquals("¥0", text(form, R.id.tv_total_money));
        // Tapping this row ticks the cleaning agreement; without it submit is refused, as the next
        // test shows.
        tap(form.findViewById(R.id.ll_is_ty_onclick));
        tap(form.findViewById(R.id.tv_submit));

        PayFollowBaoJieSucceedFragment done = top(PayFollowBaoJieSucceedFragment.class);
        // The latest toast is added to the failure message, so a refusal shows why the order did
        // not go through.
        assertNotNull("free order goes straight to success, toast: " + ShadowToast.getTextOfLatestToast(), done);
        assertEquals("保洁服务预约成功", text(done.getView(), R.id.pay_succeed_text));
        assertEquals("¥0", text(done.getView(), R.id.price_text));
    }

    @Test
    public void payableOrderNeedsTheAgreementAndIsNotBookedWhenPaymentIsCancelled() {
        LoginBean user = newUserInBeijing("13900030002");

        // The home page's category list is used directly here instead of the 分类 tab.
        tap(row(activity.findViewById(R.id.cate_recycleview), "保洁服务").findViewById(R.id.cate_linear));
        View form = openCleaningForm("日常保洁", "80");
        fillAddressAndTime(form);
        // The new user's gift coupon takes 50 off 80 for two hours, which leaves 30.
        useCoupon(form, "新人礼包券"); // 80 - 50: still 30 to pay
        assertEquals("¥30", text(form, R.id.tv_total_money));

        tap(form.findViewById(R.id.tv_submit));
        // Submitting without the agreement only shows a toast, and the form stays on top.
        assertEquals("未勾选保洁服务协议", ShadowToast.getTextOfLatestToast());
        assertNotNull(top(CleaningOkServiceFragment.class));

        tap(form.findViewById(R.id.ll_is_ty_onclick));
        tap(form.findViewById(R.id.tv_submit));
        PayprocterFragment pay = top(PayprocterFragment.class);
        assertNotNull(pay);
        // The payment page shows the amount without the ¥ sign: 30.
        assertEquals("30", text(pay.getView(), R.id.price_text));

        // WeChat pay (the default) answers that the user cancelled.
        TextView payButton = pay.getView().findViewById(R.id.pay_text);
        tap(payButton);
        // The pay tap starts an activity, and Robolectric records its intent instead of running
        // it.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity from that recorded intent plays back the payment answer,
        // which the comment above describes as a cancellation.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        TestServer.settle();

        // A cancelled payment leaves the user on the payment page with the button usable again.
        assertNotNull(top(PayprocterFragment.class));
        assertTrue(payButton.isEnabled());

        // Cancelled meanwhile from another phone: paying is refused, and the button can be tapped again.
        HashMap<String, String> cancel = new HashMap<>();
        cancel.put("id", user.getData().getId());
        cancel.put("uuid", user.getData().getUuid());
        cancel.put("orderid", pay.getArguments().getString("orderid"));
        cancel.put("type", "1");
        TestServer.post(HttpUtils.SET_ORDER, cancel);
        // Paying again now reaches the server, which reports the order as cancelled.
        tap(payButton);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(payButton.isEnabled());
    }

    @Test
    public void deepCleaningIsPricedByAreaAtTheServersPricesWithThePromotionShown() {
        newUserInBeijing("13900030003");
        tap(row(activity.findViewById(R.id.cate_recycleview), "保洁服务").findViewById(R.id.cate_linear));
        // The deep-cleaning page shows 550 as its label, and its form prices by the typed area
        // instead of by hours.
        View form = openCleaningForm("深度保洁", "550");
        pickTime(form);
        ((EditText) form.findViewById(R.id.et_input_area)).setText("60");
        // This lets the app finish whatever the typed area sets off before the prices are read.
        TestServer.settle();
        // 深度保洁: 13 元 a square metre, 11 with the promotion (the server's prices for it).
        assertEquals("13元/", text(form, R.id.tv_price));
        assertEquals("11元/", text(form, R.id.tv_yh_price));
        // 60 m² × 13 = 780.
        assertEquals("780元", text(form, R.id.tv_all_money));
        // The promotion saves 13 − 11 = 2 per m², and 60 × 2 = 120.
        assertEquals("-120元", text(form, R.id.tv_yh_money));
        // 780 − 120 = 660.
        assertEquals("¥660", text(form, R.id.tv_total_money));
    }

    @Test
    public void aCouponForALongerServiceIsNoLongerOfferedForAShorterOne() throws ReflectiveOperationException {
        // The first seeded coupon has its gift flag turned off only while this account is created;
        // finally turns it back on even if the login fails.
        com.google.gson.JsonObject gift = TestServer.seed("coupons").get(0).getAsJsonObject();
        gift.addProperty("gift", false);
        LoginBean user;
        try {
            user = newUserInBeijing("13900030004"); // no gift coupon: only the one claimed below
        } finally {
            gift.addProperty("gift", true);
        }
        HashMap<String, String> claim = new HashMap<>();
        claim.put("id", user.getData().getId());
        claim.put("uuid", user.getData().getUuid());
        // Coupon 2 takes 20 off orders of at least 100.
        claim.put("couponid", "2"); // 保洁满减券: 20 off from 100
        claim.put("cityid", "1");
        TestServer.post(HttpUtils.DRAW_COUPON, claim);
        tap(row(activity.findViewById(R.id.cate_recycleview), "保洁服务").findViewById(R.id.cate_linear));
        View form = openCleaningForm("日常保洁", "80");
        pickTime(form);
        // At 40 an hour, three hours cost 120, which reaches the coupon's 100.
        tap(row(form.findViewById(R.id.service_time_rv), "3小时").findViewById(R.id.item_linear)); // 120 元: the coupon fits
        // Two hours cost 80, which is under 100, so the claimed coupon no longer applies.
        tap(row(form.findViewById(R.id.service_time_rv), "2小时").findViewById(R.id.item_linear)); // 80 元: it does not
        tap(form.findViewById(R.id.ll_coupon__select_to));
        // With no usable coupon the coupon row opens nothing, so the top fragment is not the
        // coupon page.
        assertNull(top(CouponSelectFragment.class));
    }

    // ------------------------------------------------------------------ steps

    /** A new user (gift coupon 50) whose city is Beijing, with the main screen open. */
    private LoginBean newUserInBeijing(String phone) {
        // The second argument gives the account city 1, and the comment above calls that Beijing.
        LoginBean user = TestServer.login(phone, "1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return user;
    }

    /**
     * This claims a coupon by code on the server, for the user's id, uuid and city 1, without
     * going through the UI.
     */
    private static void redeem(LoginBean user, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        params.put("code", code);
        params.put("cityid", "1");
        TestServer.post(HttpUtils.DRAW_CODE_COUPON, params);
    }

    /** From the cleaning list: the kind's page (showing its price label), then its order button. Returns the order form. */
    private View openCleaningForm(String kind, String label) {
        CateProcterFragment kinds = top(CateProcterFragment.class);
        assertNotNull(kinds);
        // The one-second wait keeps this tap well clear of the previous one.
        TestServer.wait(Duration.ofSeconds(1)); // taps closer than 0.5 s apart are dropped
        tap(row(kinds.getView().findViewById(R.id.recycleview), kind).findViewById(R.id.cate_image));
        LoadUrlFragment page = top(LoadUrlFragment.class);
        // The price label is checked before the order button is tapped, so a wrong kind fails
        // here.
        assertEquals(label, text(page.getView(), R.id.price_text));
        TestServer.wait(Duration.ofSeconds(1));
        tap(page.getView().findViewById(R.id.btn_text));
        CleaningOkServiceFragment form = top(CleaningOkServiceFragment.class);
        // The form's title repeats the kind, which confirms the form opened for the kind that was
        // chosen.
        assertEquals(kind, text(form.getView(), R.id.tv_page_title));
        return form.getView();
    }

    /** Picks a searched place on the map, types the detail, and takes 08:00 on the second day offered. */
    private void fillAddressAndTime(View form) {
        tap(form.findViewById(R.id.ll_address_select_to));
        // The address row opens a map page, where a search fills a list of places.
        View map = top(LocationFragment.class).getView();
        ((EditText) map.findViewById(R.id.search_edit)).setText("幸福小区");
        tap(map.findViewById(R.id.search_text));
        tap(row(map.findViewById(R.id.location_recycleview), "幸福小区").findViewById(R.id.all_linear));
        // Confirming the chosen position returns to the form with the place name in tv_address.
        tap(map.findViewById(R.id.position_linear));
        assertEquals("幸福小区", text(form, R.id.tv_address));
        ((EditText) form.findViewById(R.id.et_xx_address)).setText("3号楼201");
        pickTime(form);
        // Two hours is the default, and 2 × 40 = 80.
        assertEquals("¥80", text(form, R.id.tv_total_money)); // 2 hours (the default) at 40
    }

    /** Takes 08:00 on the second day offered. */
    private void pickTime(View form) {
        tap(form.findViewById(R.id.ll_service_time_select_to));
        View picker = top(CleaningServiceTimeSelectFragment.class).getView();
        ListView days = picker.findViewById(R.id.day_wheelview);
        // Laying out the list first creates its item views; without that, getChildAt(1) would be
        // null.
        layOut(days);
        // Index 1 is the second day offered; its time is not picked, and the assertion below
        // expects 08:00.
        days.performItemClick(days.getChildAt(1), 1, 1);
        tap(picker.findViewById(R.id.makesure_text));
        assertTrue(text(form, R.id.tv_start_service_time).endsWith("08:00"));
    }

    private void useCoupon(View form, String title) {
        tap(form.findViewById(R.id.ll_coupon__select_to));
        CouponSelectFragment coupons = top(CouponSelectFragment.class);
        // Tapping the coupon's use button applies it to the form and returns to it.
        tap(row(coupons.getView().findViewById(R.id.recycleview), title).findViewById(R.id.tv_can_use));
    }

    // ------------------------------------------------------------------ helpers

    private static void tap(View view) {
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** Taps the tab of a bar showing text. */
    private static void tap(View bar, String text) {
        // The bar is scanned child by child, the first child whose texts contain the label is
        // tapped, and the search then stops.
        ViewGroup group = (ViewGroup) bar;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (StartTest.texts(group.getChildAt(i)).contains(text)) {
                tap(group.getChildAt(i));
                return;
            }
        }
        // If no child matches, the test fails and names the missing label.
        throw new AssertionError("no " + text);
    }

    /** The row of a list that shows text. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView has no child views until it is laid out, so this always lays it out
        // before searching.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + StartTest.texts(list));
    }

    private static void layOut(View view) {
        // The width is fixed at 1080 and the height is capped at 1920, so rows that would fall
        // below that are never created and cannot be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The top fragment of the stack if it is of the given class, else null. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T top(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // This is the last fragment in the manager's list, whatever its type, and get throws if
        // the list is empty.
        Fragment last = all.get(all.size() - 1);
        return type.isInstance(last) ? (T) last : null;
    }
}
