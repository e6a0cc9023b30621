/*
 * A second envelope for the same detail reply as OrderDetailBean. Its DataBean holds only the
 * extra cleaning fields, so one order's details span both beans.
 */
package com.welvorix.employer.bean;

/**
 * 保洁订单详情 (ORDER_DETAIL of an ordertype "1" order): the fields the cleaning detail shows
 * beyond OrderDetailBean — service address, contact, remark and the price breakdown.
 */
public class ProcterDetailBean {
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
        private String adres;
        /**
         * Detail part of the address, paired with adres as in OrderlistBean rows.
         */
        private String deadres;
        /**
         * Contact name and mobile for the service, separate from the name and mobile in
         * OrderDetailBean.
         */
        private String linkname;
        private String linkmobile;
        private String remark;
        /**
         * All three prices are text and must be parsed before any arithmetic; a missing one reads
         * null.
         */
        private String totalprice;
        private String couponprice;
        private String promotionprice;

        public String getAdres() {
            return adres;
        }

        public String getDeadres() {
            return deadres;
        }

        public String getLinkname() {
            return linkname;
        }

        public String getLinkmobile() {
            return linkmobile;
        }

        public String getRemark() {
            return remark;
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
