/*
 * Runs the main activity under Robolectric against TestServer to check changing the account's
 * phone from the settings page. Each test logs in on the server, walks from the bottom bar's
 * fourth tab through the mine page and settings to the phone-change page, and types a number along
 * with the code the server last issued for it. Each tap goes through tap, which asserts that the
 * click was handled and then settles the app's pending work before the next step. top reads the
 * fragment list to learn which page is showing, and the final assertions ask the server directly
 * which account each phone logs into.
 */
package com.welvorix.employer;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.mine.fragment.ModifyPhoneFragment;
import com.welvorix.employer.ui.mine.fragment.SettingFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.view.BottomBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    /**
     * Each test uses its own numbers, so accounts made by one test cannot change what another test
     * sees on the server that TestServer.get() starts.
     */
    private static final String PHONE = "13900060001";
    private static final String NEW_PHONE = "13900060002";
    private static final String OWNER = "13900060006";
    private static final String TAKER = "13900060007";

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void settingsChangesThePhoneAndTheNewPhoneLogsIntoTheSameUser() {
        // The account exists on the server before the activity is built, and settle then lets the
        // activity's startup requests finish.
        LoginBean user = TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The activity's first fragment is cast to MainFragment, so the cast fails if anything
        // else was added first.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        View mine = mainFragment.findChildFragment(TempMineFragment.class).getView();
        // This is the second tap in a row, so it waits first; a tap made sooner would be dropped.
        tapAfterAPause(mine.findViewById(R.id.setting_linear));
        SettingFragment setting = top(main, SettingFragment.class);

        tap(setting.getView().findViewById(R.id.phone_linear));
        View modify = top(main, ModifyPhoneFragment.class).getView();
        // The page reads the current number from the logged-in account, which is PHONE here.
        assertEquals("当前手机号：" + PHONE, text(modify, R.id.current_phone_text));
        ((EditText) modify.findViewById(R.id.phone_edit)).setText(NEW_PHONE);
        // Asking for a code makes the server issue one for NEW_PHONE, and lastCode reads it back
        // so the test types what the server expects.
        tap(modify.findViewById(R.id.code_get_text));
        ((EditText) modify.findViewById(R.id.code_edit)).setText(TestServer.get().lastCode(NEW_PHONE));
        tap(modify.findViewById(R.id.submit_text));

        // Back on the settings page, which shows the new phone masked; 我的 shows it from the server.
        assertEquals(setting, top(main, SettingFragment.class));
        // The first three and last four digits of NEW_PHONE are kept and the middle four are
        // hidden: 139 + **** + 0002.
        assertEquals("139****0002", text(setting.getView(), R.id.phone_text));
        tap(setting.getView().findViewById(R.id.title_back));
        // The mine view was found before the settings page opened, so this reads that same view
        // again after it has refreshed.
        assertEquals(NEW_PHONE, text(mine, R.id.phone_text));
        // The new phone now logs into the same account.
        assertEquals(user.getData().getId(), TestServer.login(NEW_PHONE).getData().getId());
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() {
        LoginBean owner = TestServer.login(OWNER);
        // TAKER is logged in after OWNER, and the settings opened below belong to the account the
        // activity starts as, which the test takes to be TAKER.
        TestServer.login(TAKER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        tapAfterAPause(mainFragment.findChildFragment(TempMineFragment.class).getView().findViewById(R.id.setting_linear));
        tap(top(main, SettingFragment.class).getView().findViewById(R.id.phone_linear));
        View modify = top(main, ModifyPhoneFragment.class).getView();
        ((EditText) modify.findViewById(R.id.phone_edit)).setText(OWNER);
        tap(modify.findViewById(R.id.code_get_text));
        ((EditText) modify.findViewById(R.id.code_edit)).setText(TestServer.get().lastCode(OWNER));
        tap(modify.findViewById(R.id.submit_text));

        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the phone page on top instead of returning to settings.
        assertTrue(top(main, ModifyPhoneFragment.class) != null);
        // OWNER still logs into its original account, so the number was not moved.
        assertEquals(owner.getData().getId(), TestServer.login(OWNER).getData().getId());
    }

    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so a wrong or inert view
        // fails the test here instead of later.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            // 550 ms is just past the half-second guard, with a 50 ms margin.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // This restores the interrupt flag that sleep cleared, so the tap still happens.
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        // Fragments that are not SupportFragment are skipped, so the result is the last one of
        // that kind in the manager's list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        // This gives null when the top page is of another type, which lets a caller assert which
        // page is showing.
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
