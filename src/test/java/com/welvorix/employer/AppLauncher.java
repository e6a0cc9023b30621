/*
 * Drives the app from LoadingActivity under Robolectric against the local TestServer, standing in
 * for the system's handling of activity starts. Each round waits, then launches every activity
 * started since the previous round, in the order the app started them. The walk stops after a
 * round that launches nothing, or after five rounds. A guide screen is clicked through, and the
 * activity beneath it becomes current again. At the end, the texts of the last screen are printed
 * and its window is drawn into a PNG.
 */
package com.welvorix.employer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvorix.employer.ui.activity.AnimsYinDaoActivity;
import com.welvorix.employer.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: mvn -B test -Dtest=AppLauncher): the replacement server, then LoadingActivity.
 * It does the host's part only: each activity the app starts is launched, the guide is left with its
 * start button, and the screen reached is printed and saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("server: " + TestServer.get().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five rounds bound the walk, so even a chain of starts that never ends still finishes.
        for (int step = 0; step < 5; step++) {
            TestServer.wait(Duration.ofSeconds(4));
            // The shadow hands back the newest start first: launch them in the order the app made them.
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.addFirst(next);
            }
            Activity under = null;
            for (Intent next : started) {
                // An intent without a component is addressed to the system or another app, so it
                // is only reported.
                if (next.getComponent() == null) {
                    System.out.println("asked the system: " + next.getAction());
                    continue;
                }
                Class<?> type = Class.forName(next.getComponent().getClassName());
                System.out.println("started: " + type.getSimpleName());
                screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                // under stays the first activity launched in this round, while screen ends up as
                // the last one; if the last is the guide, under is what remains after it.
                under = under == null ? screen : under;
            }
            if (under == null) {
                break;
            }
            TestServer.settle();
            if (screen instanceof AnimsYinDaoActivity) {
                screen.findViewById(R.id.btn_start).performClick();
                System.out.println("guide left with its start button");
                screen = under;
            }
        }
        TestServer.wait(Duration.ofSeconds(1));
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println(StartTest.texts(root));
        // The bitmap takes the decor view's laid-out size, so the PNG covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
