/*
 * Reads and writes strings and booleans in a single private preferences file named "config",
 * always opened through the application context. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.welvorix.employer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class HelpUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串，未保存时返回""
     */
    public static String getString(Context context, String key) {
        // A key that was never saved returns "", which cannot be told apart from a saved empty
        // string.
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getConfigBooleanPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveConfigBooleanPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
