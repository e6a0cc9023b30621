/*
 * Drives the 我的 tab of MainActivity under Robolectric against TestServer. It opens the feedback,
 * help, about and invite pages in turn and checks what each one shows or sends. Every tap goes
 * through tap or tapAfterAPause, and both call TestServer.settle() before the test reads the
 * screen. top then finds the page now in front. The invite check compares the WebView's URL with
 * an idcode fetched straight from the server for the same logged-in user.
 */
package com.welvorix.employer;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.fragment.InviteFriendsFragment;
import com.welvorix.employer.ui.fragment.QuestionFeedbackFragment;
import com.welvorix.employer.ui.mine.fragment.HelpFragment;
import com.welvorix.employer.ui.mine.fragment.MineGuanyuFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.view.BottomBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * Differs from every phone number the other tests in these files log in with.
     */
    private static final String PHONE = "13900060004";

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class, so TestServer is set up before the first login.
        TestServer.get();
    }

    @Test
    public void feedbackHelpAboutAndInviteOpenFromTheMineTab() {
        // Logged in before MainActivity is built; the returned user also supplies the id and uuid
        // that idcode sends.
        LoginBean user = TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The first fragment in the activity's manager is taken as the MainFragment that hosts the
        // bottom tabs; the cast fails if another fragment comes first.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        // MainFragment.FOURTH picks the BottomBar child for 我的; the TempMineFragment view found
        // next is reused for every later row tap on that tab.
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        View mine = mainFragment.findChildFragment(TempMineFragment.class).getView();

        // 问题反馈: the feedback is sent, thanked for, and the page closes.
        tapAfterAPause(mine.findViewById(R.id.wtfk_linear));
        View feedback = top(main, QuestionFeedbackFragment.class).getView();
        ((EditText) feedback.findViewById(R.id.content_edit)).setText("预约时间能否精确到半小时？");
        tap(feedback.findViewById(R.id.submit_text));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Submitting pops the feedback page, so MainFragment is again the top SupportFragment.
        assertEquals(mainFragment, top(main, MainFragment.class));

        // 帮助中心 and 关于 (with the app's version), each closed by its back button.
        tapAfterAPause(mine.findViewById(R.id.common_linear));
        View help = top(main, HelpFragment.class).getView();
        assertEquals("帮助中心", text(help, R.id.title_text));
        // title_back pops each page; the about page is then opened from the same mine view.
        tap(help.findViewById(R.id.title_back));
        tapAfterAPause(mine.findViewById(R.id.mine_linear));
        View about = top(main, MineGuanyuFragment.class).getView();
        assertEquals("当前版本：V1.0.0", text(about, R.id.versoncode_text));
        tap(about.findViewById(R.id.title_back));
        assertEquals(mainFragment, top(main, MainFragment.class));

        // 邀请好友 loads the invite page with the user's invite code.
        tapAfterAPause(mine.findViewById(R.id.invit_friends_linear));
        // The web view sits inside the webviews container at index 0, and that child's last load
        // is what gets checked.
        ViewGroup x5 = top(main, InviteFriendsFragment.class).getView().findViewById(R.id.webviews);
        String idcode = idcode(user);
        // An empty idcode would still build a matching URL, so it is ruled out first.
        assertFalse(idcode.isEmpty());
        assertEquals(HttpUtils.INVITE_EMPLOYERS + "?idcode=" + idcode + "&platform=1&fplatform=1",
                shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * Posts the login's id and uuid to GET_USERINFO, parses the reply into UserInfoBean with Gson
     * and returns its idcode, independent of what the invite page loaded.
     */
    private static String idcode(LoginBean user) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        return new Gson().fromJson(TestServer.post(HttpUtils.GET_USERINFO, params), UserInfoBean.class).getData().getIdcode();
    }

    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a tap on a view that does nothing; settle() follows so the next check sees the click's
        // result.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            // 550 ms leaves 50 ms beyond the half second the app needs between taps.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still taps, so the pause may be cut short.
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
        // Keeps the last SupportFragment in the manager's list and skips other fragments. With
        // [MainFragment, HelpFragment], asking for MainFragment gives null, not the MainFragment
        // below. An empty list also gives null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
