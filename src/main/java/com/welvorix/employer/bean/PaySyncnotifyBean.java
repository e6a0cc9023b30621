/*
 * Models the payment-result reply. Its DataBean implements Serializable while the envelope does
 * not, so only the data part can be serialized and passed on.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 支付结果 (PAY_SYNCNOTIFY).
 */
public class PaySyncnotifyBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * paystatus "1" = paid; ispayover "1" = paid after the time limit, refunded.
     */
    public static class DataBean implements Serializable {
        /**
         * Text flag: check it with "1".equals(paystatus) so that null reads as not paid.
         */
        private String paystatus;
        private String orderprice;
        private String name;
        private String mobile;
        /**
         * Checked with equals the same way; null falls outside the "1" case.
         */
        private String ispayover;

        public String getPaystatus() {
            return paystatus;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIspayover() {
            return ispayover;
        }
    }
}
