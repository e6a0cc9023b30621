/*
 * Robolectric tests of the message centre for logged-in users: the home page's red dot, the
 * message list, opening a message, and marking all read. Server state is set up by posting
 * directly; a cleaning order adds a message. After UI steps, unread() asks the server for its
 * count to confirm that the app's requests reached it. Here, tap clicks without waiting. row lays
 * the list out at a fixed 1080×1920 and then fetches a bound view holder by position.
 */
package com.welvorix.employer;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.MessageRedDotBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.mine.fragment.MessageFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Used both to log in and as the contact mobile on the order.
     */
    private static final String PHONE = "13900010004";

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void messagesAreListedOpenedAndAllMarkedRead() {
        LoginBean user = TestServer.login(PHONE);
        // A cleaning order adds a message about it above the welcome message.
        HashMap<String, String> order = account(user);
        order.put("cateid", "3");
        // Two days ahead, in Unix seconds.
        order.put("startdate", String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400));
        order.put("duration", "60");
        order.put("adres", "北京市朝阳区");
        order.put("name", "王女士");
        order.put("mobile", PHONE);
        // The reply is not checked here; the two rows and two unread counted below show that the
        // order was placed.
        TestServer.post(HttpUtils.CLEANING_PUTORDER, order);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The home page's red dot leads to the message centre.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_dot).getVisibility());
        tap(main.findViewById(R.id.message_image));
        MessageFragment messages = top(main, MessageFragment.class);
        RecyclerView list = messages.getView().findViewById(R.id.recycleview);
        // The order message sits at position 0, above the welcome message, and both start unread.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, unread(user));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_dot).getVisibility());

        // Opening the order message shows the order and marks the message read.
        tap(row(list, 0).findViewById(R.id.examine_linear));
        assertNotNull(top(main, ServiceProcterDetailFragment.class));
        assertEquals(1, unread(user));
        main.onBackPressed();
        TestServer.settle();
        // Rows are fetched again after back, since the holder at a position can be rebound.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.message_dot).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.message_dot).getVisibility());

        // 全部已读 marks the rest read; back home the red dot is gone.
        tap(messages.getView().findViewById(R.id.red_allmessage_text));
        TestServer.wait(Duration.ofSeconds(2));
        assertEquals(0, unread(user));
        // Marking all read keeps both rows and only hides their dots.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_dot).getVisibility());
        main.onBackPressed();
        TestServer.settle();
        assertEquals(View.GONE, main.findViewById(R.id.message_dot).getVisibility());
    }

    @Test
    public void aMessageWithoutAnOrderIsOnlyMarkedRead() throws ReflectiveOperationException {
        LoginBean user = TestServer.login("13900010005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        tap(main.findViewById(R.id.message_image));
        MessageFragment messages = top(main, MessageFragment.class);
        RecyclerView list = messages.getView().findViewById(R.id.recycleview);

        // The welcome message has no order, so tapping it leaves the message list on top and only
        // marks it read.
        tap(row(list, 0).findViewById(R.id.examine_linear));
        assertEquals(messages, top(main, MessageFragment.class));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.message_dot).getVisibility());
        assertEquals(0, unread(user));

        // 全部已读, then straight back: the reply finds the page gone.
        TestServer.whileRepliesWait(() -> {
            messages.getView().findViewById(R.id.red_allmessage_text).performClick();
            main.onBackPressed();
            // Idling the main looper runs the posted back-stack work, so the message page is gone
            // before any reply arrives.
            shadowOf(Looper.getMainLooper()).idle();
        });
        TestServer.settle();
        assertNotNull(top(main, MainFragment.class));
    }

    private static HashMap<String, String> account(LoginBean user) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        return params;
    }

    /** The unread count the server keeps (the home page's red dot). */
    private static int unread(LoginBean user) {
        HashMap<String, String> params = account(user);
        params.put("type", "1");
        params.put("platform", "1");
        // Reads the server's unread sum from the MESSAGE_LIST reply for type 1 and platform 1.
        return new Gson().fromJson(TestServer.post(HttpUtils.MESSAGE_LIST, params), MessageRedDotBean.class).getData().getSum();
    }

    private static void tap(View view) {
        // No sleep before the click, so a second tap within the app's guard window could be
        // dropped.
        assertTrue(view.performClick());
        TestServer.settle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof SupportFragment ? f : last;
        }
        // Null when the top SupportFragment is of another type, so the callers' asserts check
        // which page is on top.
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
