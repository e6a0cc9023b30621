package com.welvorix.employer;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.activity.AdActivity;
import com.welvorix.employer.ui.activity.AnimsYinDaoActivity;
import com.welvorix.employer.ui.activity.LoadingActivity;
import com.welvorix.employer.view.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void firstLaunchShowsGuideOverMainAndLaterLaunchShowsTheAd() {
        Application app = RuntimeEnvironment.getApplication();

        // First launch: splash, then the main screen with the guide on top of it.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TestServer.wait(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent guide = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AnimsYinDaoActivity.class.getName(), guide.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        AnimsYinDaoActivity guideActivity = Robolectric.buildActivity(AnimsYinDaoActivity.class, guide).setup().get();
        ViewPager pages = guideActivity.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        guideActivity.findViewById(R.id.btn_start).performClick();
        assertTrue(guideActivity.isFinishing());
        TestServer.settle();

        // The main screen: four tabs, the home tab filled from the server.
        BottomBar bar = mainActivity.findViewById(R.id.bottomBar);
        assertEquals(4, bar.getChildCount());
        assertTrue(texts(bar).contains("服务订单") && texts(bar).contains("我的"));
        RecyclerView cates = mainActivity.findViewById(R.id.cate_recycleview);
        assertTrue(cates.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, mainActivity.findViewById(R.id.banner).getVisibility());

        // A later launch opens the ad, then the main screen after its countdown.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        TestServer.wait(Duration.ofSeconds(2));
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertNotNull(ad.getSerializableExtra("data"));
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        TestServer.wait(Duration.ofSeconds(4));
        assertTrue(adActivity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A launch left with Back within its two seconds opens nothing afterwards.
        shadowOf(app).clearNextStartedActivities();
        org.robolectric.android.controller.ActivityController<LoadingActivity> left =
                Robolectric.buildActivity(LoadingActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        TestServer.wait(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The texts of the views that are shown, one a line. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
