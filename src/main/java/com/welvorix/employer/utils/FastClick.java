/*
 * Throttles clicks app-wide with one static timestamp shared by every caller, guarded by the class
 * lock.
 */
package com.welvorix.employer.utils;

/**
 * 防止重复点击
 */
public class FastClick {

    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 距上次点击太近，应忽略本次点击
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A click less than 500 ms after the last accepted click is rejected and does not move the
        // timestamp. For example, clicks accepted at 1000 ms make 1400 rejected and 1500 accepted.
        // The first call, and a negative gap such as after a clock change, are accepted.
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
