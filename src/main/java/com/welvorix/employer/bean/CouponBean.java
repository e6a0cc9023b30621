/*
 * Maps the coupon list response. Each DataBean is one coupon with its claim state, prices,
 * validity text, and lists of the category and city names it applies to. Only DataBean and its
 * nested classes are Serializable, so one coupon can be passed on its own while the outer response
 * cannot.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券 (GET_COUPON, ACCE_COUPON).
 */
public class CouponBean {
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
     * isdraw "0" unclaimed / "1" claimed; iscanuse "1" usable; drawid = claim record id.
     * startdate / enddate are epoch text.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String drawid;
        /**
         * The only field with a setter, so code can change the claim state in place, e.g. from "0"
         * to "1", without reloading the list.
         */
        private String isdraw;
        private String iscanuse;
        /**
         * fullprice and subtprice are text and must be parsed before any arithmetic; an omitted
         * one is null.
         */
        private String fullprice;
        private String subtprice;
        private String title;
        private String startdate;
        private String enddate;
        private String desc;
        private List<CatedataBean> catedata;
        private List<CitydataBean> citydata;

        public String getId() {
            return id;
        }

        public String getDrawid() {
            return drawid;
        }

        public String getIsdraw() {
            return isdraw;
        }

        public void setIsdraw(String isdraw) {
            this.isdraw = isdraw;
        }

        public String getIscanuse() {
            return iscanuse;
        }

        public String getFullprice() {
            return fullprice;
        }

        public String getSubtprice() {
            return subtprice;
        }

        public String getTitle() {
            return title;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getDesc() {
            return desc;
        }

        public List<CatedataBean> getCatedata() {
            return catedata;
        }

        public List<CitydataBean> getCitydata() {
            return citydata;
        }

        /**
         * Serializable because DataBean holds a list of these; a non-serializable element would
         * make serializing a coupon throw.
         */
        public static class CatedataBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Same rule as CatedataBean: a coupon's city list is written whenever the coupon is
         * serialized.
         */
        public static class CitydataBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
