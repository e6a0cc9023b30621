package com.welvorix.employer.bean;

/**
 * 保洁下单 (CLEANING_PUTORDER): data.id = order id, data.price = amount to pay.
 */
public class CleaningPutOrderBean {
    public int status;
    public int result;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String price;
    }
}
