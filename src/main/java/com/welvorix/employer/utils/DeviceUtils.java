/*
 * Reads the device model, trimmed and with null turned into "", and the Android release name
 * exactly as Build reports it.
 */
package com.welvorix.employer.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }

    /**
     * 系统版本名，如 "9"
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
