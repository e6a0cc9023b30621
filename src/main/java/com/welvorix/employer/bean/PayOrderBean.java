/*
 * Models the pay-order reply: the DataBean carries the order price, number and timing, plus a
 * nested PaydataBean with the fields a payment SDK call needs. Field names match the reply keys
 * directly, except packageX, which is renamed because package is a Java keyword and cannot be a
 * field name.
 */
package com.welvorix.employer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单支付 (PAY_ORDER).
 */
public class PayOrderBean {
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
     * orderdate / curdate in seconds.
     */
    public static class DataBean {
        private String orderprice;
        private String ordernumber;
        /**
         * Plain int seconds, unlike the long dates in OrderDetailBean, so these hold at most
         * 2147483647.
         */
        private int orderdate;
        private int curdate;
        private PaydataBean paydata;

        public String getOrderprice() {
            return orderprice;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public int getOrderdate() {
            return orderdate;
        }

        public int getCurdate() {
            return curdate;
        }

        public PaydataBean getPaydata() {
            return paydata;
        }

        /**
         * WeChat PayReq fields and the Alipay order string.
         */
        public static class PaydataBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Gson maps the reply key package onto packageX through this annotation; without it,
             * packageX stays null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * Text, not a number, unlike the int dates in DataBean.
             */
            private String timestamp;
            private String sign;
            private String alipaydoman;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getAlipaydoman() {
                return alipaydoman;
            }
        }
    }
}
