/*
 * Formats countdown durations given in milliseconds and decides whether two times fall on the same
 * calendar day. toMillis is shared with StringUtils and lets callers pass timestamps in either
 * seconds or milliseconds.
 */
package com.welvorix.employer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时文本与日期比较
 */
public class TimeUtils {

    /** 小于此值的时间戳按秒处理（服务器时间为秒） */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * 倒计时（毫秒）转 "mm:ss"，超过一小时为 "HH:mm:ss"
     */
    public static String formatTime(long ms) {
        // Negative input clamps to zero, giving "00:00"; 3,725,000 ms is 3725 s, which is 1 h 2
        // min 5 s and shows "01:02:05".
        long total = Math.max(0, ms) / 1000;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 倒计时（毫秒）转 "d天HH时mm分ss秒"，不足一天时省略天
     */
    public static String formatTimeDay(long ms) {
        long total = Math.max(0, ms) / 1000;
        long days = total / 86400;
        long hours = total % 86400 / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        String text = String.format(Locale.CHINA, "%02d时%02d分%02d秒", hours, minutes, seconds);
        // 90,061,000 ms is 1 day plus 1 h 1 min 1 s, giving "1天01时01分01秒".
        return days > 0 ? days + "天" + text : text;
    }

    /**
     * 两个时间是否是同一天；时间可以是时间戳（秒或毫秒）或 "yyyy-MM-dd..." 文本
     */
    public static boolean isSameData(String time1, String time2) {
        String day1 = toDay(time1);
        String day2 = toDay(time2);
        // Null or unparsable input on either side yields false, even when both sides are null.
        return day1 != null && day1.equals(day2);
    }

    private static String toDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (text.matches("\\d+")) {
            try {
                // A digit run too long for a long throws NumberFormatException and counts as
                // unparsable.
                return dayFormat.format(new Date(toMillis(Long.parseLong(text))));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        try {
            dayFormat.setLenient(false);
            // Only the first 10 characters are parsed, so "2023-05-06 12:00" keeps its date;
            // strict mode rejects "2023-02-30", and reformatting makes "2023-5-6" equal
            // "2023-05-06".
            Date date = dayFormat.parse(text.length() > 10 ? text.substring(0, 10) : text);
            return date == null ? null : dayFormat.format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 秒级时间戳转毫秒，毫秒时间戳原样返回
     */
    static long toMillis(long time) {
        // 1,700,000,000 is below the limit and becomes 1,700,000,000,000 ms; abs lets negative
        // second values convert too.
        return Math.abs(time) < SECONDS_LIMIT ? time * 1000 : time;
    }
}
