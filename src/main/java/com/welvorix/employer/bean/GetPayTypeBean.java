/*
 * Maps the payment method response as a list of entries in response order. Each entry holds only a
 * key naming one method.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 支付方式 (GET_PAY_TYPE).
 */
public class GetPayTypeBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * "weixinpay" or "alipay".
     */
    public static class DataBean {
        /**
         * Compared as a string, so a key other than the two listed matches neither method.
         */
        private String key;

        public String getKey() {
            return key;
        }
    }
}
