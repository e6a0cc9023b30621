/*
 * Keeps process-wide state: onCreate stores the application Context behind getContext and resets
 * the three shared static flags. Each new process therefore starts on tab FIRST, with isFirstIn
 * true and isAllOpendCity false.
 */
package com.welvorix.employer;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局Context以及几个跨页面共用的状态。
 */
public class AppContext extends Application {

    /** 当前底部tab名称：FIRST / SECOND / THIRD / FOURTH */
    public static String mainPositonStr = "FIRST";
    /** 每次启动后首页只定位一次 */
    public static boolean isFirstIn = true;
    /** 当前选择的城市是否已开通服务 */
    public static boolean isAllOpendCity;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 每次启动都从初始状态开始
        mainPositonStr = "FIRST";
        isFirstIn = true;
        isAllOpendCity = false;
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        // Null until onCreate has run, so a caller that runs earlier during startup gets null.
        return context;
    }
}
