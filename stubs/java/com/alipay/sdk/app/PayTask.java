/*
 * Stand-in for the Alipay SDK (not served by any registry): a billing service that is not rebuilt
 * here. payV2 takes no money and answers that the user cancelled: resultStatus "6001", memo
 * "用户取消", result "". The order is never paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking call, made off the main thread by the app. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("PayTask", "no payment service: answering cancelled");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
