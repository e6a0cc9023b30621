/*
 * Tests the need form, a web page inside AddNeedsFragment, by calling the page's JavaScript bridge
 * the way the page would. It checks what the app does next: asking a guest to log in before
 * publishing, picking a place on the map, stepping back or closing, opening a need's matching
 * page, and closing after a failed load. The bridge is reached through Robolectric's WebView
 * shadow under the name AndroidWebView. page invokes a bridge method on its own thread and
 * rethrows any failure on the test thread. The app's answers to the page are read as the WebView's
 * last loaded URL.
 */
package com.welvorix.employer;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.ui.fragment.AddNeedsFragment;
import com.welvorix.employer.ui.fragment.LocationFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.view.LoginTipDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The need form page (ADD_NEEDS) and what its JS bridge asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class NeedFormTest {

    /**
     * Built by the first openForm call and reused by later ones in the same test; JUnit makes a
     * new instance for each test, so each test starts with null.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void aGuestSubmittingTheFormLogsInThenTheNeedIsPublished() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores city id 1 and its name as preferences before the form opens.
        HelpUtils.saveString(app, "save_cityid", "1");
        HelpUtils.saveString(app, "save_cityname", "北京市");
        // A guest's form carries no user.
        AddNeedsFragment form = openForm();
        // Only cateid and the app version follow the path; version() reads the same version name
        // the form uses.
        assertTrue(lastUrl(form).endsWith("page/add_needs?cateid=11&version=" + version()));

        // The page submits; the guest is asked to log in first, then the need is posted and matching opens.
        page(form, "loginNative", "11", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "1", "false", "1",
                "116.40", "39.90", "北京市东城区", "有老人", "1号楼101", "", "0", "不限", "", "");
        // The loginNative call above passes a start time one day ahead in seconds: current millis
        // divided by 1000, plus 86400. That call leaves a LoginTipDialog as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginTipDialog);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.phone_edit)).setText("13900080001");
        // Requesting a code lets TestServer hand it back through lastCode, which fills the code
        // field.
        tap(dialog.findViewById(R.id.code_get_text));
        ((EditText) dialog.findViewById(R.id.phonecode_edit)).setText(TestServer.get().lastCode("13900080001"));
        tap(dialog.findViewById(R.id.btn_login));

        // After login the dialog closes, the login flag is stored, and the app goes on to the
        // matching page for the new need.
        assertFalse(dialog.isShowing());
        assertTrue(HelpUtils.getConfigBooleanPreference(app, "isLogin", false));
        SelectPersonTwoFragment matching = find(SelectPersonTwoFragment.class);
        String nid = matching.getArguments().getBundle("bundle").getString("nid");
        assertEquals("匹配钟点工", ((TextView) matching.getView().findViewById(R.id.title_text)).getText().toString());
        // Queries the server as the newly logged-in user; the stored address is the area field
        // joined with the detail field sent to loginNative.
        assertTrue(TestServer.post(HttpUtils.GET_NEEDINFO, user(nid)).contains("北京市东城区1号楼101"));
    }

    @Test
    public void thePagePicksAPlaceStepsBackClosesAndOpensItsNeed() {
        LoginBean user = TestServer.login("13900080002");
        HashMap<String, String> need = new HashMap<>();
        need.put("id", user.getData().getId());
        need.put("uuid", user.getData().getUuid());
        need.put("cateid", "11");
        need.put("startdate", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        need.put("adres", "北京市东城区");
        // Published through the server directly, before any screen opens; its id, nid, is used at
        // the end by choseAuntNative.
        String nid = new Gson().fromJson(TestServer.post(HttpUtils.ADD_NEED, need), MessageBean.class).getData().getId();
        // A need in progress, published earlier; the form is opened again and its page has loaded.
        AddNeedsFragment form = openForm();
        // Reports the page as loaded before any bridge call is made.
        pageLoaded(form);

        // 选择地址: the map opens at the page's point; the searched place goes back to the page.
        page(form, "choseAdresNative", "116.40", "39.90");
        // choseAdresNative got longitude then latitude, the same order loginNative takes them, and
        // opened LocationFragment.
        LocationFragment map = find(LocationFragment.class);
        ((EditText) map.getView().findViewById(R.id.search_edit)).setText("幸福小区");
        // search_text runs the search for the typed name, and the results fill
        // location_recycleview.
        tap(map.getView().findViewById(R.id.search_text));
        RecyclerView places = map.getView().findViewById(R.id.location_recycleview);
        // Measured at most 2000 high and laid out at its measured height so the result rows get
        // view holders; row 0 is then chosen.
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        places.layout(0, 0, 1080, places.getMeasuredHeight());
        tap(places.findViewHolderForAdapterPosition(0).itemView);
        // position_linear confirms the chosen place; the map page closes and the place is sent
        // back to the page.
        tap(map.getView().findViewById(R.id.position_linear));
        assertNull(findOrNull(LocationFragment.class));
        String js = lastUrl(form);
        // The JSON passed to addNeeds.setLocation must hold the place name and the latitude;
        // checking 39.9 matches whether it is written as 39.9 or 39.90.
        assertTrue(js, js.startsWith("javascript:addNeeds.setLocation(\"{") && js.contains("幸福小区") && js.contains("39.9"));

        // backNative(2) and the back key step back inside the page; backNative(1) closes the form.
        page(form, "backNative", 2);
        // backNative with 2 is answered by loading addNeeds.back() into the page, not by closing.
        assertEquals("javascript:addNeeds.back()", lastUrl(form));
        activity.onBackPressed();
        // The back key also stays inside the page: the form remains added.
        assertTrue(form.isAdded());
        page(form, "backNative", 1);
        // With 1, the form leaves the fragment list.
        assertNull(findOrNull(AddNeedsFragment.class));

        // 去看看 on a need in progress opens its matching page.
        page(openForm(), "choseAuntNative", nid);
        // The second openForm started a new form on the same activity, and choseAuntNative's nid
        // must reach the matching page's arguments.
        assertEquals(nid, find(SelectPersonTwoFragment.class).getArguments().getBundle("bundle").getString("nid"));
    }

    @Test
    public void aFormPageThatFailedToLoadIsClosedByTheHeadersBack() {
        // Neither logged in nor loaded; only the failed load is reported.
        AddNeedsFragment form = openForm();
        android.webkit.WebView web = webView(form);
        android.webkit.WebViewClient renderer = shadowOf(web).getWebViewClient();
        // Describes a main-frame GET of the form's URL that is neither a redirect nor made by a
        // gesture.
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(lastUrl(form)); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        android.webkit.WebResourceError error = new android.webkit.WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        // The load fails, then the renderer reports it finished (with its error page).
        renderer.onPageStarted(web, lastUrl(form), null);
        // The calls follow the renderer's order: onPageStarted, the main-frame error, then
        // onPageFinished after the error.
        renderer.onReceivedError(web, request, error);
        renderer.onPageFinished(web, lastUrl(form));
        // The header's back must close the form even though the page never loaded.
        tap(form.getView().findViewById(R.id.title_back));
        assertNull(findOrNull(AddNeedsFragment.class));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the form as the category tab does for the 钟点工 tile. */
    private AddNeedsFragment openForm() {
        // Builds MainActivity once per test and settles TestServer so its startup work finishes
        // before the form starts.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.settle();
        }
        // Passes category 11 with its name 钟点工 and two more values; the form is then found from
        // the end of the list, so a second call returns the newer form.
        find(MainFragment.class).start(AddNeedsFragment.newInstance("11", "钟点工", "0", ""));
        TestServer.settle();
        return find(AddNeedsFragment.class);
    }

    /** Calls the page's bridge object from a thread of its own, as the page's JavaScript does. */
    private static void page(AddNeedsFragment form, String name, Object... args) {
        // The bridge is the object registered on the form's WebView under AndroidWebView.
        Object bridge = shadowOf(webView(form)).getJavascriptInterface("AndroidWebView");
        Method method = null;
        // Takes the public method with the given name; if there are overloads, the last one listed
        // wins.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                method = m;
            }
        }
        final Method call = method;
        call.setAccessible(true);
        // A one-element array lets the lambda report a failure back to the test thread.
        final Throwable[] failure = new Throwable[1];
        // The call runs off the main thread, as calls from the page's JavaScript would; join makes
        // the test thread wait until it ends.
        Thread js = new Thread(() -> {
            try {
                call.invoke(bridge, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The bridge method's own exception is unwrapped from InvocationTargetException.
                failure[0] = e.getCause();
            } catch (IllegalAccessException e) {
                failure[0] = e;
            }
        });
        js.start();
        try {
            js.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            // An exception on another thread would not fail the test, so it is rethrown here with
            // the method name.
            throw new AssertionError(name + " failed on the bridge thread", failure[0]);
        }
        // Settles after the call so the work it posted has run before the test checks.
        TestServer.settle();
    }

    /** The renderer reports the page finished loading. */
    private static void pageLoaded(AddNeedsFragment form) {
        android.webkit.WebView web = webView(form);
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(form));
    }

    private HashMap<String, String> user(String nid) {
        // id and uuid come from the user that AppConfig stored, the one logged in through the
        // dialog.
        LoginBean user = com.welvorix.employer.data.AppConfig.getAppConfig(activity).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        params.put("nid", nid);
        return params;
    }

    private static String version() {
        return com.welvorix.employer.utils.StringUtils.getAppVersionName(RuntimeEnvironment.getApplication());
    }

    private static void tap(View view) {
        // This file's tap always waits 550 ms, 50 ms beyond the half second the app needs between
        // taps, so any tap here may follow another at once.
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertTrue(view.performClick());
        TestServer.settle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        T f = findOrNull(type);
        // Fails with the type's simple name when no such fragment exists.
        assertTrue(type.getSimpleName() + " not shown", f != null);
        return f;
    }

    private <T extends Fragment> T findOrNull(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Searches from the end so the newest fragment of the type is found, such as the second
        // form after openForm runs twice. Any Fragment counts, not only a SupportFragment.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    private static android.webkit.WebView webView(AddNeedsFragment form) {
        // The WebView is the first child of the webviews container.
        return (android.webkit.WebView) ((android.view.ViewGroup) form.getView().findViewById(R.id.webviews)).getChildAt(0);
    }

    private static String lastUrl(AddNeedsFragment form) {
        // Includes javascript: URLs as well as page loads, since the app's answers to the page
        // arrive as loaded URLs.
        return shadowOf(webView(form)).getLastLoadedUrl();
    }
}
