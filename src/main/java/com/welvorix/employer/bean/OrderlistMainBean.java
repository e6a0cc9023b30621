/*
 * Models the home-page order list reply, where data is a plain list of DataBean rows rather than
 * the nested wrapper that OrderlistBean uses. Only the row and its StatusBean implement
 * Serializable, so a single row can be serialized on its own while the envelope cannot.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页服务订单 (ORDER_LIST scene 1).
 */
public class OrderlistMainBean {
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
     * One order card on the home page (ServiceItmeFragment).
     */
    public static class DataBean implements Serializable {
        private String id;
        private String nid;
        /**
         * Text, compared the same way as ordertype in OrderlistBean; a missing value reads null.
         */
        private String ordertype;
        private String catename;
        private String pic;
        private String name;
        private String units;
        private String price;
        /**
         * Carries display text and an int id. Because StatusBean is itself Serializable, the
         * enclosing row serializes without failing on this field.
         */
        private StatusBean status;

        public String getId() {
            return id;
        }

        public String getNid() {
            return nid;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public String getCatename() {
            return catename;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getUnits() {
            return units;
        }

        public String getPrice() {
            return price;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class StatusBean implements Serializable {
            private String text;
            private int id;

            public String getText() {
                return text;
            }

            public int getId() {
                return id;
            }
        }
    }
}
