/*
 * Maps the service confirmation response: one data block with the last and current times, the unit
 * type, durations and a set of prices. The times are longs; every price and duration is text.
 */
package com.welvorix.employer.bean;

/**
 * 确认服务数据 (GET_CONFDATA).
 */
public class ConfDataBean {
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
     * lastdate / curdate in seconds. units "5" = hourly, else area.
     */
    public static class DataBean {
        /**
         * Seconds, not the milliseconds that java.util.Date and System.currentTimeMillis use, so
         * multiply by 1000 first; for example, 3600 becomes 3,600,000 ms.
         */
        private long lastdate;
        private long curdate;
        /**
         * Any value other than "5", null included, falls to the area case.
         */
        private String units;
        private String duration;
        private String totalduration;
        private String price;
        /**
         * totalprice, couponprice and promotionprice are text, so any sum or difference must parse
         * them; an omitted one is null.
         */
        private String totalprice;
        private String couponprice;
        private String promotionprice;

        public long getLastdate() {
            return lastdate;
        }

        public long getCurdate() {
            return curdate;
        }

        public String getUnits() {
            return units;
        }

        public String getDuration() {
            return duration;
        }

        public String getTotalduration() {
            return totalduration;
        }

        public String getPrice() {
            return price;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getCouponprice() {
            return couponprice;
        }

        public String getPromotionprice() {
            return promotionprice;
        }
    }
}
