/*
 * Pairs page enter and leave events by a random id. getMsgId makes a 32-character hex id from a
 * UUID with its dashes removed and logs the entry. addLog logs the exit with that same id. Both
 * only write through LogUtils.e.
 */
package com.welvorix.employer.utils;

import android.content.Context;

import java.util.UUID;

/**
 * 页面访问统计：进入页面时 getMsgId 生成本次访问的id，离开时 addLog 记录。
 */
public class StatisticalUtils {

    /**
     * 开始一次页面访问，返回唯一的访问id
     */
    public static String getMsgId(Context context, String id, String uuid, String pageKey) {
        String msgId = UUID.randomUUID().toString().replace("-", "");
        LogUtils.e("页面统计", "进入 page=" + pageKey + " user=" + id + " msgid=" + msgId + " time=" + System.currentTimeMillis());
        return msgId;
    }

    /**
     * 结束一次页面访问
     */
    public static void addLog(Context context, String id, String uuid, String pageKey, String msgId) {
        LogUtils.e("页面统计", "离开 page=" + pageKey + " user=" + id + " msgid=" + msgId + " time=" + System.currentTimeMillis());
    }
}
