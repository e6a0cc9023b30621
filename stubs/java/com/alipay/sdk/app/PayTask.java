/*
 * Stand-in for the Alipay SDK (not served by any registry): a billing service that is not rebuilt
 * here. payV2 takes no money and answers that the user cancelled: resultStatus "6001", memo
 * "用户取消", result "". The order is never paid.
 *
 * nextResult is a hook for tests ONLY: a test may put a full answer there (e.g. resultStatus
 * "9000") and the next payV2 call returns it once instead of the cancel. App code must never set
 * it; without a test it stays null and every payment stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test-only: the answer of the next payV2 call (used once); null = user cancelled. */
    public static volatile Map<String, String> nextResult = null;

    public PayTask(Activity activity) {
    }

    /** Blocking call, made off the main thread by the app. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Log.i("PayTask", "no payment service: answering cancelled");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
