/*
 * Tests the 我的 tab and its settings page: the user's name and phone on the tab, renaming through
 * the nickname editor, and logging out through a confirm dialog. A second test closes MainActivity
 * while the tab's user details are still waiting in TestServer, then lets them arrive. It checks
 * that the activity ends destroyed. Taps go through tap or tapAfterAPause, which settle TestServer
 * after each click. top returns the page in front of the activity's fragment stack.
 */
package com.welvorix.employer;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.fragment.EditNicknameFragment;
import com.welvorix.employer.ui.fragment.TempMainFragment;
import com.welvorix.employer.ui.mine.fragment.SettingFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.view.BottomBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {
    private static final String PHONE = "13900010003";

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void mineTabShowsTheUserAndSettingsRenameThenLogOut() {
        // Used only to read the stored login flag at the end.
        Application app = RuntimeEnvironment.getApplication();
        TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);

        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        View mine = mainFragment.findChildFragment(TempMineFragment.class).getView();
        // The expected default name ends in 0003, the last four digits of PHONE.
        assertEquals("用户0003", text(mine, R.id.name_text));
        assertEquals(PHONE, text(mine, R.id.phone_text));

        // Paused because the tab tap came just before this one.
        tapAfterAPause(mine.findViewById(R.id.setting_linear));
        SettingFragment setting = top(main, SettingFragment.class);
        assertEquals("用户0003", text(setting.getView(), R.id.nickname_text));
        // The nickname row opens EditNicknameFragment on top of the settings page.
        tap(setting.getView().findViewById(R.id.nickname_linear));
        EditNicknameFragment edit = top(main, EditNicknameFragment.class);
        ((EditText) edit.getView().findViewById(R.id.edit_nickname)).setText("王女士");
        // title_right_linear saves the name; the edit page then closes, leaving the same
        // SettingFragment instance on top showing the new name.
        tap(edit.getView().findViewById(R.id.title_right_linear));
        assertEquals(setting, top(main, SettingFragment.class));
        assertEquals("王女士", text(setting.getView(), R.id.nickname_text));

        // Back on 我的, the name comes from the server again.
        tap(setting.getView().findViewById(R.id.title_back));
        // mine still refers to the tab view found at the start; its name_text now reads the new
        // name.
        assertEquals("王女士", text(mine, R.id.name_text));

        // The settings page is looked up again with top because title_back closed the earlier one.
        tapAfterAPause(mine.findViewById(R.id.setting_linear));
        setting = top(main, SettingFragment.class);
        // 退出登录, confirmed: logged out and back on the home tab.
        tap(setting.getView().findViewById(R.id.logout_text));
        // The logout confirmation is the latest dialog shown; its 确定 button is found by its text
        // through the decor view.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(withText(confirm.getWindow().getDecorView(), "确定"));

        // With a default of true, the check fails if the flag is absent; it passes only when the
        // flag is stored as false.
        assertFalse(HelpUtils.getConfigBooleanPreference(app, "isLogin", true));
        assertEquals(mainFragment, top(main, MainFragment.class));
        // Home shown and 我的 hidden means MainFragment switched back to its first tab.
        assertFalse(mainFragment.findChildFragment(TempMainFragment.class).isHidden());
        assertTrue(mainFragment.findChildFragment(TempMineFragment.class).isHidden());
    }

    @Test
    public void theAppClosedWhileTheMineTabLoadsTheUserStaysClosed() throws ReflectiveOperationException {
        TestServer.login("13900010009");
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        // The user's details arrive after the screen is gone.
        TestServer.whileRepliesWait(() -> {
            ((BottomBar) main.get().findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH).performClick();
            // The click above uses performClick rather than tap, because tap calls settle() and
            // this block must end with the user's details still outstanding; idling the main
            // looper runs what the click posted before the teardown.
            shadowOf(Looper.getMainLooper()).idle();
            main.pause().stop().destroy();
        });
        // Delivers the replies that waited during the block, now to a destroyed screen; the test
        // passes if nothing throws.
        TestServer.settle();
        assertTrue(main.get().isDestroyed());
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

    private static View withText(View view, String text) {
        // Searches depth-first, checking a view before its children. A TextView, or a subclass
        // such as Button, matches when contentEquals finds the same characters, so styled text
        // matches too. Returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
