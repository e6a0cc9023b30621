/*
 * Checks that an aunt chosen for a matched need is released on the server when her contract is not
 * signed, whether the user cancels the ID dialog or the app restarts with the choice still stored.
 * openContract creates a matched need on the server, opens its matching page in the main activity
 * and selects an aunt, which opens the contract together with its ID dialog. While the contract is
 * open, the app keeps the order id in local storage under select_aunt_orderid; the tests read that
 * key through HelpUtils and set it themselves to copy a contract that was left open. call posts to
 * TestServer as the user, so the tests can ask whether the order still exists.
 */
package com.welvorix.employer;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonMateFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.ui.fragment.EmploymentContractFragment;
import com.welvorix.employer.utils.HelpUtils;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An aunt chosen but her contract left unsigned: the choice is released on the server. */
@RunWith(RobolectricTestRunner.class)
public class ContractCancelTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void cancellingTheContractDialogReleasesTheAunt() {
        Application app = RuntimeEnvironment.getApplication();
        LoginBean user = TestServer.login("13900080003");
        MainActivity activity = openContract(user);
        // The order id was stored when the contract opened; it is checked for emptiness so the
        // clearing asserted later means something.
        String order = HelpUtils.getString(app, "select_aunt_orderid");
        assertFalse(order.isEmpty());
        PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
        // This taps the dialog's cancel button.
        assertTrue(dialog.getContentView().findViewById(R.id.cancle_text).performClick());
        TestServer.settle();

        assertFalse(dialog.isShowing());
        assertTrue(top(activity) instanceof SelectPersonTwoFragment);
        assertEquals("", HelpUtils.getString(app, "select_aunt_orderid"));
        // The server no longer knows the order, so the aunt's selection was undone there.
        assertEquals("订单不存在", call(user, HttpUtils.ORDER_DETAIL, "orderid", order).get("msg").getAsString());
    }

    @Test
    public void aContractLeftPendingIsReleasedAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        LoginBean user = TestServer.login("13900080004");
        // The aunt is selected through the server alone, with hid 507, so no contract screen is
        // ever shown.
        String order = call(user, HttpUtils.SELECT_AUNT, "nid", matchedNeed(user), "hid", "507")
                .getAsJsonObject("data").get("id").getAsString();
        // The contract screen was left without signing (e.g. the app was killed there).
        HelpUtils.saveString(app, "userid", user.getData().getId());
        HelpUtils.saveString(app, "useruuid", user.getData().getUuid());
        HelpUtils.saveString(app, "select_aunt_orderid", order);

        // Starting the app with those keys stored should release the order and clear all three
        // keys.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();

        assertEquals("", HelpUtils.getString(app, "userid"));
        assertEquals("", HelpUtils.getString(app, "useruuid"));
        assertEquals("", HelpUtils.getString(app, "select_aunt_orderid"));
        assertEquals("订单不存在", call(user, HttpUtils.ORDER_DETAIL, "orderid", order).get("msg").getAsString());
    }

    @Test
    public void anIdNumberTheServerRefusesLeavesTheContractAsItWas() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = openContract(TestServer.login("13900080005"));
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("王小明");
        // An old 15-digit ID number: the app takes it, the server refuses it.
        ((EditText) dialog.findViewById(R.id.idcard_edit)).setText("110105491231002");
        assertTrue(dialog.findViewById(R.id.makesure_text).performClick());
        TestServer.settle();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());

        // Signing sends the contract shown, which the server still finds without an identity.
        TestServer.wait(Duration.ofSeconds(11));
        try {
            // The real 600 ms sleep keeps the click that follows more than half a second after the
            // previous one.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertTrue(top(activity).getView().findViewById(R.id.sign_text).performClick());
        TestServer.settle();
        // The server refuses the contract because no identity was saved, so the page stays on the
        // contract.
        assertEquals("请先填写身份信息", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof EmploymentContractFragment);
    }

    // ------------------------------------------------------------------ helpers

    /** A matched 钟点工 need's page, where 周小燕 is chosen as its row does: her contract opens with its ID dialog. */
    private static MainActivity openContract(LoginBean user) {
        // The need must already be matched before the page opens, because the bundle below claims
        // status 11.
        String nid = matchedNeed(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        bundle.putString("cateid", "11");
        bundle.putString("catename", "钟点工");
        bundle.putString("needstatus", "11");
        // Opened the way a row of the service tab's needs list opens it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                ((MainFragment) f).start(SelectPersonTwoFragment.newInstance(bundle));
            }
        }
        TestServer.settle();
        // selectAunt is called with the page on top, as the aunt's row would call it, for the aunt
        // with hid 507.
        SelectPersonMateFragment.selectAunt((SelectPersonTwoFragment) top(activity), nid, "507", "钟点工");
        TestServer.settle();
        assertTrue(top(activity) instanceof EmploymentContractFragment);
        return activity;
    }

    /** A 钟点工 need whose matching has finished (status 11, real time on the server). */
    private static String matchedNeed(LoginBean user) {
        // startdate is in seconds: the current time in ms ÷ 1000, plus 86400 for one day later.
        String nid = call(user, HttpUtils.ADD_NEED, "cateid", "11", "startdate",
                String.valueOf(System.currentTimeMillis() / 1000 + 86400), "duration", "1", "adres", "幸福小区")
                .getAsJsonObject("data").get("id").getAsString();
        // Polls every 500 ms until the server reports status 11; there is no limit on the number
        // of tries.
        while (call(user, HttpUtils.GET_INFORMSUM, "nid", nid).getAsJsonObject("data").get("status").getAsInt() != 11) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return nid;
    }

    /**
     * Every call sends the user's id and uuid; the pairs are read as key, value, key, value, so an
     * odd count throws at pairs[i + 1].
     */
    private static JsonObject call(LoginBean user, String url, String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // The reply is parsed as a JSON object, so any other reply fails the test here.
        return JsonParser.parseString(TestServer.post(url, params)).getAsJsonObject();
    }

    private static me.yokeyword.fragmentation.SupportFragment top(MainActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Scans from the end for the first fragment that is added and not hidden; the cast throws
        // if that fragment is not a SupportFragment.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isAdded() && !all.get(i).isHidden()) {
                return (me.yokeyword.fragmentation.SupportFragment) all.get(i);
            }
        }
        throw new AssertionError("no fragment shown");
    }
}
