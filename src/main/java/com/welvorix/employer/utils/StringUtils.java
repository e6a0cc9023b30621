/*
 * Holds small stateless formatters plus one piece of shared state: the last accepted click time
 * used by isFastDoubleClick. The date formatters accept seconds or milliseconds through
 * TimeUtils.toMillis and render in the device time zone.
 */
package com.welvorix.employer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串、金额、日期工具
 */
public class StringUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 防止快速点击
     *
     * @return true 可以响应本次点击；false 距上次点击太近
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime: taps at 1000 and 1300 ms reject the
        // second, and a tap at 1500 is accepted; a clock that went backwards gives a negative gap,
        // which is accepted.
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 是否是手机号（11位，1开头，第二位3-9）
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 应用版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 金额转文本：最多两位小数，去掉末尾的0（80.0 -> "80"，80.50 -> "80.5"）
     */
    public static String doubleToString(double value) {
        // Double.toString avoids the binary expansion of the double; 100.0 becomes 100.00 and then
        // 1E+2, which toPlainString prints as "100".
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Anything that rounds to zero, such as 0.004 or -0.001, returns "0".
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * 金额文本保留两位小数（"80" -> "80.00"），无法解析时为 "0.00"
     */
    public static String doubleTo2Num(String value) {
        BigDecimal decimal;
        try {
            decimal = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            decimal = BigDecimal.ZERO;
        }
        // HALF_UP on the exact decimal turns "1.005" into "1.01"; whitespace around the number was
        // trimmed before parsing.
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 时间戳（秒）转 "yyyy年MM月dd日 HH:mm"
     */
    public static String formatYDHHMM(long time) {
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /**
     * 时间戳（秒）的小时数 "HH"（24小时制）
     */
    public static String formatHH(long time) {
        return format("HH", time);
    }

    /**
     * 时间戳（秒）转 "yyyy-MM-dd HH:mm"
     */
    public static String dateFormatYDHHMM(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 时间戳（秒）转 "yyyy.MM.dd"
     */
    public static String formatDateYMD(long time) {
        return format("yyyy.MM.dd", time);
    }

    private static String format(String pattern, long time) {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(TimeUtils.toMillis(time)));
    }
}
