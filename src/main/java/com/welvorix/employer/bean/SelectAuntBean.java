/*
 * Models the reply after selection: the envelope wraps one Serializable DataBean with the order
 * id, units and duration. The data part can be serialized and passed on, but the envelope cannot.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 选定阿姨后的订单 (RENEW_ORDER).
 */
public class SelectAuntBean {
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
     * units 3 = month, 1 = day, else visit.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * A missing units reads 0, which falls in the visit case above.
         */
        private int units;
        private int duration;

        public String getId() {
            return id;
        }

        public int getUnits() {
            return units;
        }

        public int getDuration() {
            return duration;
        }
    }
}
