/*
 * Drives the city choice on MainActivity's home page against the test server. The first test taps
 * the location bar, picks the second row of SelectCityFragment and checks the result in four
 * places: the home label, the saved prefs, AppContext.isAllOpendCity and the cityid in the
 * server's user info. It then switches to the hot city 天津 through a confirm dialog. The second
 * test grants location permissions and seeds the saved city prefs and AppContext.isFirstIn before
 * the activity is built, then checks the home label keeps 上海市. Taps wait out the app's tap
 * spacing, and rows are reached by laying out the list by hand.
 */
package com.welvorix.employer;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.fragment.SelectCityFragment;
import com.welvorix.employer.utils.HelpUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
    /**
     * Only the first test uses this number; the second test logs in with its own.
     */
    private static final String PHONE = "13900010007";

    @BeforeClass
    public static void startServer() {
        // Runs once before the tests of this class, so login and post reach the server obtained
        // here.
        TestServer.get();
    }

    @Test
    public void aCityPickedFromTheHomePageBecomesTheHomeCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Login happens before the activity is built, so MainActivity starts with this user
        // already signed in.
        LoginBean user = TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();

        // The paused tap is used wherever a tap may come within half a second of an earlier one.
        tapAfterAPause(main.findViewById(R.id.location_linear));
        SelectCityFragment select = top(main, SelectCityFragment.class);
        RecyclerView cities = select.getView().findViewById(R.id.recycleview);
        // Adapter position 1 is the second row; the assertion below confirms it is 上海市 before
        // tapping.
        TextView shanghai = row(cities, 1).findViewById(R.id.city_text);
        assertEquals("上海市", shanghai.getText().toString());
        tapAfterAPause(shanghai);

        // Back home in 上海市, kept in the prefs and on the server; the city is open for orders.

        assertNotNull(top(main, MainFragment.class));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        // The id saved locally is the same "2" that the server's user info must report further
        // down.
        assertEquals("2", HelpUtils.getString(app, "cityadid"));
        assertEquals("上海市", HelpUtils.getString(app, "cityname"));
        assertTrue(AppContext.isAllOpendCity);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        UserInfoBean info = new Gson().fromJson(TestServer.post(HttpUtils.GET_USERINFO, params), UserInfoBean.class);
        assertEquals("2", info.getData().getCityid());

        // The hot city 天津 is open too: switching to it makes it the city on the server.
        tapAfterAPause(main.findViewById(R.id.tj));
        // The dialog's button is found by its exact visible text with ServiceOrdersTest.find; the
        // plain tap suffices here because the paused tap on tj came just before.
        tap(ServiceOrdersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换天津市"));
        assertEquals("天津市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        info = new Gson().fromJson(TestServer.post(HttpUtils.GET_USERINFO, params), UserInfoBean.class);
        // The same params are posted again, so this reads the user's city after the switch.
        assertEquals("8", info.getData().getCityid());
    }

    @Test
    public void withNoFixAUserWithNoCityOnTheServerKeepsTheCityChosenHere() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before start-up so the location path is allowed to run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TestServer.login("13900010010");
        // These prefs and AppContext.isFirstIn are set before buildActivity because the activity
        // reads its city while starting.
        HelpUtils.saveString(app, "save_cityid", "2");
        HelpUtils.saveString(app, "save_cityname", "上海市");
        AppContext.isFirstIn = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        assertEquals("上海市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
    }

    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so a dead view fails
        // here instead of silently doing nothing.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            // 550 ms is just over the half second the app requires between taps.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than thrown, and the tap still goes ahead.
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080×1920 so it binds view holders. Without this,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last SupportFragment in the manager's list; fragments of other kinds never
            // replace it.
            last = f instanceof SupportFragment ? f : last;
        }
        // A mismatch returns null rather than throwing, so callers can assert on the result.
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
