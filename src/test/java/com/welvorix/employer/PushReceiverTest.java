package com.welvorix.employer;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.activity.MyreceiveActivity;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush's broadcasts reach the app's receiver: "no taker" on the matching screen, an opened push opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void aNoTakerPushPromptsOnItsMatchingNeedAndAnOpenedPushOpensItsPage() throws ReflectiveOperationException {
        LoginBean user = TestServer.login("13900170001");
        HashMap<String, String> need = new HashMap<>();
        need.put("id", user.getData().getId());
        need.put("uuid", user.getData().getUuid());
        need.put("cateid", "11");
        need.put("startdate", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        need.put("adres", "北京市东城区");
        String nid = new Gson().fromJson(TestServer.post(HttpUtils.ADD_NEED, need), MessageBean.class).getData().getId();

        // The need is matching, opened as the service tab's needs list opens it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        bundle.putString("cateid", "11");
        bundle.putString("catename", "钟点工");
        bundle.putString("needstatus", "10");
        ((MainFragment) find(activity, MainFragment.class)).start(SelectPersonTwoFragment.newInstance(bundle));
        TestServer.settle();

        // JPush delivers "no taker" (type 18) for this need: the screen prompts.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "18", nid));
        TestServer.settle();
        TextView title = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.title_text);
        assertEquals("您的需求暂无钟点工接单", title.getText().toString());

        // The need was closed meanwhile (from another phone): 重新发布 is refused and the screen stays.
        HashMap<String, String> close = new HashMap<>();
        close.put("id", user.getData().getId());
        close.put("uuid", user.getData().getUuid());
        close.put("nid", nid);
        close.put("type", "1");
        TestServer.post(HttpUtils.SET_ORDER, close);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.update_text).performClick();
        TestServer.settle();
        assertEquals("需求已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(find(activity, SelectPersonTwoFragment.class).isVisible());

        // Opened again and left while its count is on the way, the matching screen stays closed.
        TestServer.whileRepliesWait(() -> {
            ((MainFragment) find(activity, MainFragment.class)).start(SelectPersonTwoFragment.newInstance(bundle));
            shadowOf(Looper.getMainLooper()).idle();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        });
        TestServer.settle();

        // The user taps the notification: MyreceiveActivity opens in a new task with the push's extra.
        Intent opened = push("cn.jpush.android.intent.NOTIFICATION_OPENED", "18", nid);
        app.sendBroadcast(opened);
        TestServer.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyreceiveActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(opened.getStringExtra("cn.jpush.android.EXTRA"), started.getStringExtra("cn.jpush.android.EXTRA"));
    }

    /** A broadcast as JPush sends it to the app: its action, the app's category and the JSON extra. */
    private static Intent push(String action, String type, String nid) {
        String extra = "{\"type\":\"" + type + "\",\"parameters\":{\"id\":\"" + nid
                + "\",\"msg\":\"暂无阿姨接单\",\"status\":\"\",\"orderid\":\"\",\"ordertype\":\"\"}}";
        return new Intent(action).addCategory("com.welvorix.employer").putExtra("cn.jpush.android.EXTRA", extra);
    }

    private static Fragment find(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
