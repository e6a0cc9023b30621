/*
 * Robolectric tests that drive SMS login from three places (the 我的 tab, the login screen opened a
 * second time, and the login tip dialog on the cleaning page) and check the stored login flag and
 * user afterwards, plus a WeChat login test that expects a log that WeChat is missing. The helpers
 * carry each step: tap clicks a view and settles the test server, tapAfterAPause waits first, row
 * lays a list out so its rows exist, and top returns the fragment on top of the activity's stack.
 * Each SMS test uses its own phone, so lastCode returns that test's code.
 */
package com.welvorix.employer;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.activity.LoginActivity;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.ui.fragment.CleaningOkServiceFragment;
import com.welvorix.employer.ui.fragment.LoadUrlFragment;
import com.welvorix.employer.ui.fragment.SelectCityFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.view.BottomBar;
import com.welvorix.employer.view.LoginTipDialog;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * One phone per test, so a code looked up for one test never belongs to another test's
     * request.
     */
    private static final String PHONE = "13900010001";
    private static final String TIP_PHONE = "13900010002";
    private static final String LATER_PHONE = "13900010008";

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every test talks to the same server.
        TestServer.get();
    }

    @Test
    public void smsLoginFromTheMineTabStoresTheUserAndOpensTheTab() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // Assumes MainFragment is the first fragment in the manager; the cast throws otherwise.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);

        // Logged out, the 我的 tab opens the login screen.
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        // For a guest, the tab tap starts LoginActivity instead of switching tabs; Robolectric
        // records that intent rather than launching it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used, so the login screen gets the same extras the app sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) login.findViewById(R.id.phone_edit)).setText(PHONE);
        tap(login.findViewById(R.id.code_get_text));
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(TestServer.get().lastCode(PHONE));
        // The login tap follows the code tap too quickly, so it needs the pause.
        tapAfterAPause(login.findViewById(R.id.login_text));

        assertTrue(login.isFinishing());
        assertTrue(HelpUtils.getConfigBooleanPreference(app, "isLogin", false));
        assertFalse(AppConfig.getAppConfig(app).getUser().getData().getId().isEmpty());
        // After login the 我的 tab must be shown, not just present, so isHidden is checked.
        TempMineFragment mine = mainFragment.findChildFragment(TempMineFragment.class);
        assertFalse(mine.isHidden());
        assertEquals(PHONE, ((TextView) mine.getView().findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void aCodeAskedForOnAnEarlierVisitLogsIn() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.phone_edit)).setText(LATER_PHONE);
        tap(first.get().findViewById(R.id.code_get_text));
        TextView codeButton = first.get().findViewById(R.id.code_get_text);
        first.get().onBackPressed();
        // Drives the first screen to destroyed; the button is kept so its text can be read after
        // that.
        first.pause().stop().destroy();
        // The screen left stops counting down.
        String counting = codeButton.getText().toString();
        // Advances the main looper's clock by 61 seconds. If the countdown were still running on
        // the destroyed screen, the button text would change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(counting, codeButton.getText().toString());

        // Back on the login screen, the phone and the code received are typed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(LATER_PHONE);
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(TestServer.get().lastCode(LATER_PHONE));
        tapAfterAPause(login.findViewById(R.id.login_text));
        assertTrue(login.isFinishing());
        assertTrue(HelpUtils.getConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isLogin", false));
    }

    @Test
    public void loginTipDialogOnTheCleaningPageLogsInAndOpensTheOrderForm() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // A guest picks the service city first (no location fix on this device).
        tapAfterAPause(main.findViewById(R.id.location_linear));
        // Picks the first city in the list, which gives the guest a service city before the
        // categories are opened.
        tapAfterAPause(row(top(main, SelectCityFragment.class).getView().findViewById(R.id.recycleview), 0).findViewById(R.id.city_text));
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SECOND));
        tapAfterAPause(row(main.findViewById(R.id.recycleview), 0).findViewById(R.id.cate_linear));
        tap(row(top(main, CateProcterFragment.class).getView().findViewById(R.id.recycleview), 0).findViewById(R.id.cate_image));
        TestServer.wait(Duration.ofSeconds(1));
        tapAfterAPause(top(main, LoadUrlFragment.class).getView().findViewById(R.id.btn_text));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginTipDialog);
        // The number is pasted with a space after it.
        ((EditText) dialog.findViewById(R.id.phone_edit)).setText(TIP_PHONE + " ");
        tap(dialog.findViewById(R.id.code_get_text));
        ((EditText) dialog.findViewById(R.id.phonecode_edit)).setText(TestServer.get().lastCode(TIP_PHONE));
        tap(dialog.findViewById(R.id.btn_login));

        assertFalse(dialog.isShowing());
        assertTrue(HelpUtils.getConfigBooleanPreference(app, "isLogin", false));
        assertFalse(AppConfig.getAppConfig(app).getUser().getData().getId().isEmpty());
        // top returns null unless the topmost fragment is CleaningOkServiceFragment, so this
        // checks that the order form opened after login.
        assertTrue(top(main, CleaningOkServiceFragment.class) != null);

        // The dismissed dialog stops counting down.
        TextView codeButton = dialog.findViewById(R.id.code_get_text);
        String counting = codeButton.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The dialog is already dismissed; text that stays the same after 61 seconds shows its
        // timer stopped.
        assertEquals(counting, codeButton.getText().toString());
    }

    @Test
    public void weChatLoginReportsThatWeChatIsMissing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_weixin_image));
        // A failed WeChat login must leave the login screen open.
        assertFalse(login.isFinishing());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("微信")) {
            // Any entry under the 微信 tag whose message contains the text counts; the order of
            // entries does not matter.
            logged |= item.msg.contains("未安装微信");
        }
        assertTrue(logged);
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a view that was never wired
        // up fails here.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            // 550 ms is just over the half-second gap the app requires between taps.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    private static View row(RecyclerView list, int position) {
        // The list is not laid out in these tests, so it is measured and laid out at 1080×1920
        // here. Without this, findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last SupportFragment in manager order and passes over fragments of other
            // types, so the result is the top page.
            last = f instanceof SupportFragment ? f : last;
        }
        // A top fragment of another type gives null, not an exception.
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
