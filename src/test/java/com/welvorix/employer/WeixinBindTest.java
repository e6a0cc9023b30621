/*
 * A Robolectric test drives MainActivity through its screens against the shared TestServer: it
 * logs a user in, opens the fourth bottom-bar tab, then the settings page, and taps the WeChat
 * binding row. It then checks the toast and the label, and reads the user's record back from the
 * server to confirm no wxid was stored. Each tap asserts the click was handled and then settles
 * the server. The settings page is found as the last SupportFragment in the activity's fragment
 * list.
 */
package com.welvorix.employer;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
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

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeixinBindTest {
    private static final String PHONE = "13900060005";

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class, so the server is there before login is called.
        TestServer.get();
    }

    @Test
    public void bindingWeChatWithoutWeChatInstalledBindsNothing() {
        LoginBean user = TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        tapAfterAPause(mainFragment.findChildFragment(TempMineFragment.class).getView().findViewById(R.id.setting_linear));
        View setting = top(main, SettingFragment.class).getView();
        TextView bind = setting.findViewById(R.id.weixinbind_text);
        assertEquals("去绑定", bind.getText().toString());

        tap(setting.findViewById(R.id.weixinbind_linear));

        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertEquals("去绑定", bind.getText().toString());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        // Reads the record straight from the server with the id and uuid the login returned; an
        // empty wxid shows the tap bound nothing on the server side.
        UserInfoBean info = new Gson().fromJson(TestServer.post(HttpUtils.GET_USERINFO, params), UserInfoBean.class);
        assertEquals("", info.getData().getWxid());
    }

    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so a row that is not
        // wired up fails here.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Puts the interrupt flag back so the test thread's interrupted state is kept.
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Non-SupportFragment entries do not replace the last one found; if the list has none,
            // or the last is of another type, the result is null.
            last = f instanceof SupportFragment ? f : last;
        }
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
