/*
 * Reply envelope that carries only the unread count and has no msg field.
 */
package com.welvorix.employer.bean;

/**
 * 未读消息数 (MESSAGE_LIST type 1); data may be null.
 */
public class MessageRedDotBean {
    private int status;
    private int result;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the reply omits it, because it is a primitive int.
         */
        private int sum;

        public int getSum() {
            return sum;
        }
    }
}
