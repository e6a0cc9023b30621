/*
 * Keeps the logged-in user as one Gson JSON string in private SharedPreferences. Each getAppConfig
 * call builds a new wrapper over the same file, so every instance sees the same stored user.
 * setUser writes or removes that string, and getUser parses it back. When the string is absent,
 * unparseable or has no data, getUser falls back to the guest JSON.
 */
package com.welvorix.employer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.utils.LogUtils;

/**
 * 保存登录用户信息（LoginBean以JSON形式存入SharedPreferences）。
 */
public class AppConfig {

    /** 登录后要切换到的tab（THIRD / FOURTH） */
    public static String ISLOGIN = "";
    /** 分页条数 */
    public static String pageSize = "10";

    /**
     * The file name and key are shared by every instance, so changing either loses the user
     * already saved.
     */
    private static final String PREF_NAME = "app_config";
    private static final String KEY_USER = "user";
    /** 未登录时的用户：id、uuid为空 */
    private static final String GUEST_JSON = "{\"data\":{\"id\":\"\",\"uuid\":\"\",\"giftpack\":\"\",\"errCode\":\"\"}}";

    /**
     * The application context is used so that this wrapper holds no activity.
     */
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private AppConfig(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppConfig getAppConfig(Context context) {
        // 每次取当前应用的SharedPreferences，数据都在其中
        return new AppConfig(context);
    }

    /**
     * 保存登录用户，传null清除
     */
    public void setUser(LoginBean bean) {
        // Both branches use apply(), which writes in the background, so a getUser call straight
        // afterwards already reads the new value.
        if (bean == null) {
            mPreferences.edit().remove(KEY_USER).apply();
        } else {
            mPreferences.edit().putString(KEY_USER, mGson.toJson(bean)).apply();
        }
    }

    /**
     * 获取登录用户，未登录时返回id、uuid为空的用户，不会返回null
     */
    public LoginBean getUser() {
        String json = mPreferences.getString(KEY_USER, "");
        LoginBean bean = null;
        // An empty or missing string skips parsing and goes straight to the guest user.
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = mGson.fromJson(json, LoginBean.class);
            } catch (JsonParseException e) {
                LogUtils.e("AppConfig", "用户信息解析失败：" + e.toString());
            }
        }
        // Parsed JSON without "data" counts as logged out, so callers can read getData() without a
        // null check.
        if (bean == null || bean.getData() == null) {
            bean = mGson.fromJson(GUEST_JSON, LoginBean.class);
        }
        return bean;
    }
}
