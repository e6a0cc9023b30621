/*
 * Checks that MyreceiveActivity, when started with a JSON extra shaped like a JPush message, shows
 * the detail fragment that fits the push type and order kind, and finishes when the push carries
 * no order or the extra is not JSON. The single test first creates real orders on the test server
 * through call: a cleaning order, then a need that is polled until it reaches status 11, then an
 * order for an aunt picked for that need. Each case is then opened through open, and shown reads
 * whichever fragment sits in cate_container.
 */
package com.welvorix.employer;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.activity.MyreceiveActivity;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A push notification opened: MyreceiveActivity shows the order it is about, by the push type. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test of the class, so the later login and post calls reach the
        // server obtained here.
        TestServer.get();
    }

    @Test
    public void anOrderPushOpensTheDetailOfItsOrderKind() throws InterruptedException {
        LoginBean user = TestServer.login("13900070001");
        // The start is in seconds, two days ahead: for a current time of 1,000,000 s it sends
        // 1,172,800.
        String cleaning = call(user, HttpUtils.CLEANING_PUTORDER, "cateid", "3", "duration", "60",
                "startdate", String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400),
                "adres", "幸福小区", "name", "王女士", "mobile", "13900070001").get("id").getAsString();
        String nid = call(user, HttpUtils.ADD_NEED, "cateid", "11", "startdate", "明天", "duration", "1",
                "adres", "幸福小区", "deadres", "3号楼").get("id").getAsString();
        // Polls every 500 ms until the need reports status 11, because SELECT_AUNT is only sent
        // after that. There is no timeout, so a need that never reaches 11 keeps the test waiting.
        while (call(user, HttpUtils.GET_INFORMSUM, "nid", nid).get("status").getAsInt() != 11) {
            Thread.sleep(500);
        }
        // This order id becomes the orderid of the second push, with ordertype "2".
        String aunt = call(user, HttpUtils.SELECT_AUNT, "nid", nid, "hid", "507").get("id").getAsString();

        // Type 19 about a cleaning order: the cleaning order's detail.
        MyreceiveActivity push = open("19", cleaning, "1", "");
        // shown returns null when cate_container is empty, so the instanceof check also fails when
        // nothing was added.
        assertTrue(shown(push) instanceof ServiceProcterDetailFragment);
        assertTrue(StartTest.texts(shown(push).getView()).contains("开荒保洁"));

        // Another type about an aunt order: the service detail.
        push = open("21", aunt, "2", "");
        assertTrue(shown(push) instanceof ServiceDetailFragment);
        assertTrue(StartTest.texts(shown(push).getView()).contains("周小燕"));

        // Type 18 (no taker for a need) carries no order: nothing to show, the screen closes.
        push = open("18", "", "", nid);
        // The order fields are empty and only the need id travels, in parameters.id.
        assertTrue(push.isFinishing());

        // An extra that is not JSON: the screen closes too.
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), MyreceiveActivity.class)
                .putExtra("cn.jpush.android.EXTRA", "订单状态有更新");
        // setup() drives the activity through its start-up lifecycle; finishing is asserted right
        // after, with no settle.
        assertTrue(Robolectric.buildActivity(MyreceiveActivity.class, bad).setup().get().isFinishing());
    }

    /**
     * Builds {"type":type,"parameters":{"id","msg","status","orderid","ordertype"}} as a string
     * under cn.jpush.android.EXTRA, the same key the receiver test copies onward.
     */
    private static MyreceiveActivity open(String type, String orderid, String ordertype, String id) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("id", id);
        parameters.addProperty("msg", "订单状态有更新");
        parameters.addProperty("status", "");
        parameters.addProperty("orderid", orderid);
        parameters.addProperty("ordertype", ordertype);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.add("parameters", parameters);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyreceiveActivity.class)
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
        MyreceiveActivity activity = Robolectric.buildActivity(MyreceiveActivity.class, intent).setup().get();
        // Lets the server replies requested during start-up arrive, so the fragment's view holds
        // the loaded order before the caller reads it.
        TestServer.settle();
        return activity;
    }

    private static Fragment shown(MyreceiveActivity activity) {
        // Returns null if the activity put no fragment into cate_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.cate_container);
    }

    /** Posts for the user and returns the reply's data (the call must succeed). */
    private static JsonObject call(LoginBean user, String url, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        // The arguments are read as key, value pairs; a key repeated here, even id or uuid,
        // overwrites the earlier value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject reply = new JsonParser().parse(TestServer.post(url, params)).getAsJsonObject();
        // The whole reply is the assertion message, so a refused call prints what the server sent
        // back; any result other than 1 fails the test.
        assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
        // Only the data object is returned, which is why the callers read "id" or "status"
        // straight from it.
        return reply.getAsJsonObject("data");
    }
}
