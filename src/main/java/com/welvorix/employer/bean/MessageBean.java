/*
 * Shared reply shape with a status, result and msg envelope and one DataBean. Each caller reads
 * only the DataBean fields its request fills; the rest stay null or 0.
 */
package com.welvorix.employer.bean;

/**
 * 通用返回.
 */
public class MessageBean {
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

    public static class DataBean {
        private String id;
        private String orderid;
        /**
         * A missing duration reads as 0, not null, because it is a primitive int.
         */
        private int duration;
        private String mobile;
        private String sum;

        public String getId() {
            return id;
        }

        public String getOrderid() {
            return orderid;
        }

        public int getDuration() {
            return duration;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSum() {
            return sum;
        }
    }
}
