/*
 * Pulls the two keys resultStatus and result out of a string map into fields. A null map leaves
 * both fields null, and other keys are ignored.
 */
package com.welvorix.employer.bean;

import java.util.Map;

/**
 * 支付宝支付结果: reads the map that PayTask.payV2 returns.
 * resultStatus "9000" = paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Scans every entry rather than calling get, so a missing key simply leaves its field
        // null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
