/*
 * Tests coupons: the home popup that lists coupons still to claim, the 优惠券 page's three tabs, and
 * redeeming a code through DuihuanCodeDialog. Redeeming is checked both on a freshly built screen
 * and after MainActivity is recreated. The popup and the dialog are taken from Robolectric's
 * latest shown popup and dialog. titles reads list contents straight from the RecyclerView
 * adapters, and row lays a list out so its rows exist. Each tap settles TestServer before the next
 * check.
 */
package com.welvorix.employer;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.mine.fragment.MineYouhuiquanFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.view.BottomBar;
import com.welvorix.employer.view.DuihuanCodeDialog;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {
    private static final String PHONE = "13900010006";

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void homePopupClaimsACouponAndMyCouponsRedeemsACode() {
        TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // The home page offers the coupons still to claim; one is claimed there.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is read right after login and startup, so the latest popup is the one the home
        // page showed.
        RecyclerView offered = popup.getContentView().findViewById(R.id.coupon_recycle);
        // row lays the list out first; before any layout, no view holder exists for position 0.
        TextView draw = row(offered, 0).findViewById(R.id.tv_draw);
        tap(draw);
        assertEquals("已领取", draw.getText().toString());
        // Dismissed so the popup is gone before the test moves to the 我的 tab.
        popup.dismiss();

        // 我的 → 优惠券: the gift coupon and the claimed one are unused, nothing is used or expired.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        // The pause keeps this tap from being dropped after the tab tap just before it.
        tapAfterAPause(mainFragment.findChildFragment(TempMineFragment.class).getView().findViewById(R.id.yhq_linear));
        MineYouhuiquanFragment coupons = top(main, MineYouhuiquanFragment.class);
        ViewPager pages = coupons.getView().findViewById(R.id.viewpager);
        // Tab 0 lists unused coupons in adapter order: the gift coupon, then the one claimed
        // above. Tabs 1 and 2 must be empty.
        assertEquals("[新人礼包券, 保洁满减券]", titles(pages, 0).toString());
        assertTrue(titles(pages, 1).isEmpty());
        assertTrue(titles(pages, 2).isEmpty());

        // A redeem code adds its coupon to the unused tab.
        tap(coupons.getView().findViewById(R.id.ll_duihuan_pop));
        // ll_duihuan_pop opened this dialog, so it is the latest one; it must be a
        // DuihuanCodeDialog rather than any earlier dialog.
        Dialog redeem = ShadowDialog.getLatestDialog();
        assertTrue(redeem instanceof DuihuanCodeDialog);
        ((EditText) redeem.findViewById(R.id.et_input)).setText("JZ2024");
        // Paused because the tap that opened the dialog came just before.
        tapAfterAPause(redeem.findViewById(R.id.btn_ok));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // On success the dialog closes itself, and tab 0 lists the new coupon without the page
        // being reopened.
        assertFalse(redeem.isShowing());
        assertTrue(titles(pages, 0).contains("兑换专享券"));
    }

    @Test
    public void aCodeRedeemedOnARecreatedScreenShowsInItsUnusedTab() {
        TestServer.login("13900010011");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        ((MainFragment) main.get().getSupportFragmentManager().getFragments().get(0)).start(MineYouhuiquanFragment.newInstance());
        // Lets the coupon page, started straight from MainFragment rather than through the 我的 tab,
        // finish loading before the recreate.
        TestServer.settle();
        // The screen is recreated (a configuration change) with the coupon page on top.
        main.recreate();
        TestServer.settle();
        // After recreate, main.get() returns the rebuilt activity, so the coupon page is looked up
        // again from it.
        MineYouhuiquanFragment coupons = top(main.get(), MineYouhuiquanFragment.class);
        tapAfterAPause(coupons.getView().findViewById(R.id.ll_duihuan_pop));
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.et_input)).setText("JZ2024");
        tapAfterAPause(redeem.findViewById(R.id.btn_ok));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Read from coupons, the page restored on the recreated activity, so the new coupon must
        // reach that instance's unused tab.
        assertTrue(titles(coupons.getView().findViewById(R.id.viewpager), 0).contains("兑换专享券"));
    }

    /** The coupon titles the tab at position lists. */
    private static List<String> titles(ViewPager pages, int position) {
        // Asks the pager's adapter for the page fragment at position; that page must already have
        // a view, since its RecyclerView is read through getView(). Each adapter item is cast to
        // CouponBean.DataBean.
        Fragment tab = (Fragment) pages.getAdapter().instantiateItem(pages, position);
        RecyclerView list = tab.getView().findViewById(R.id.recycleview);
        List<String> titles = new ArrayList<>();
        for (Object coupon : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((CouponBean.DataBean) coupon).getTitle());
        }
        return titles;
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays the list out at a fixed 1080 by 1920 so the RecyclerView binds its
        // visible rows. findViewHolderForAdapterPosition returns null for a row not laid out, and
        // reading itemView from it would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        // Keeps the last SupportFragment in the manager's list; null when the list is empty or
        // that fragment is of another type.
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
