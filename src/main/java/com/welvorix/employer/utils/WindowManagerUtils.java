/*
 * Returns the display height in pixels for the current rotation, so in landscape it returns the
 * shorter side.
 */
package com.welvorix.employer.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class WindowManagerUtils {

    /**
     * 屏幕高度（像素）
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
