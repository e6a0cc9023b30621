/*
 * Holds the cleaning order page data in public mutable fields. Both levels are Serializable, so
 * the whole object can be passed to another page and returned with edits.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 保洁下单页数据 (CLEANING_GETCONFDATA); also handed to and back from the service time picker.
 */
public class CleaningServiceDataBean implements Serializable {
    public int status;
    public int result;
    public String msg;
    public DataBean data;

    /**
     * Every value, coordinates and prices included, is text, and a page that changes one writes
     * the field directly.
     */
    public static class DataBean implements Serializable {
        public String catename;
        public String name;
        public String mobile;
        public String lng;
        public String lat;
        public String adres;
        public String deadres;
        public String curdate;
        public String price;
        public String aprice;
    }
}
