/*
 * Maps the salary top-up response: one data block with the order's ids, category, worker name and
 * contact, service period and times, count, top-up price and level. status and level are ints; the
 * rest is text.
 */
package com.welvorix.employer.bean;

/**
 * 补交工资 (DIFFERENCE_SHOW).
 */
public class DifferenceShowBean {
    /**
     * This outer status is the response field. data has its own status holding the order state, so
     * getStatus() means different things on the two objects.
     */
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
     * status 1 服务中, 2 已完成.
     */
    public static class DataBean {
        private String id;
        private String hid;
        private String sid;
        private String sorderid;
        private String catename;
        private String name;
        private String mobile;
        private String pic;
        /**
         * Compared as an int: 1 or 2 per the class comment, and 0 when the key is missing, which
         * matches neither state.
         */
        private int status;
        private String serperd;
        private String sertimes;
        private String number;
        /**
         * Text, so parse it before any arithmetic, e.g. "150.00" to 150.0.
         */
        private String twiceprice;
        /**
         * An int here but text in AuntDetailBean and GetChangeRangeBean, so the same rating code
         * can't take both without conversion.
         */
        private int level;

        public String getId() {
            return id;
        }

        public String getHid() {
            return hid;
        }

        public String getSid() {
            return sid;
        }

        public String getSorderid() {
            return sorderid;
        }

        public String getCatename() {
            return catename;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }

        public String getSerperd() {
            return serperd;
        }

        public String getSertimes() {
            return sertimes;
        }

        public String getNumber() {
            return number;
        }

        public String getTwiceprice() {
            return twiceprice;
        }

        public int getLevel() {
            return level;
        }
    }
}
