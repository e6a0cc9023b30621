/*
 * Models the order and need list reply: the envelope's data is a DataBeanX whose data field holds
 * the rows, so callers reach them through getData().getData(). Each row mixes order and need
 * fields, such as nid, cateid, addresses and service hours, with nested status, appeal and
 * abnormal-status objects that each carry display text. All fields are private with getters only,
 * so rows are read-only once parsed.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 订单 / 需求列表 (ORDER_LIST).
 */
public class OrderlistBean {
    private int status;
    private int result;
    private String msg;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Null when the reply omits the list; an empty list in the reply gives an empty list
         * instead.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One order or need row. ordertype "1" = cleaning; date is epoch text;
         * lastdate / curdate in seconds.
         */
        public static class DataBean {
            private String id;
            /**
             * Sits beside id, so a row can carry its own id and a need id; either reads null when
             * absent.
             */
            private String nid;
            private String cateid;
            private String catename;
            /**
             * Text: test with "1".equals(ordertype) so that a null value falls to the non-cleaning
             * case.
             */
            private String ordertype;
            private String units;
            private String price;
            private String serperd;
            private String sertimes;
            private String serhous;
            private String pic;
            private String name;
            private String tips;
            private String level;
            private int isrenew;
            /**
             * Text, unlike lastdate and curdate, which are longs; parse it before any arithmetic.
             */
            private String date;
            private long lastdate;
            private long curdate;
            /**
             * Address in two text parts; deadres pairs with adres the same way as in
             * ProcterDetailBean.
             */
            private String adres;
            private String deadres;
            /**
             * Button codes as strings; null when absent.
             */
            private List<String> btn;
            private StatusBean status;
            private AppealBean appeal;
            private AbnstatusBean abnstatus;

            public String getId() {
                return id;
            }

            public String getNid() {
                return nid;
            }

            public String getCateid() {
                return cateid;
            }

            public String getCatename() {
                return catename;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public String getUnits() {
                return units;
            }

            public String getPrice() {
                return price;
            }

            public String getSerperd() {
                return serperd;
            }

            public String getSertimes() {
                return sertimes;
            }

            public String getSerhous() {
                return serhous;
            }

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getTips() {
                return tips;
            }

            public String getLevel() {
                return level;
            }

            public int getIsrenew() {
                return isrenew;
            }

            public String getDate() {
                return date;
            }

            public long getLastdate() {
                return lastdate;
            }

            public long getCurdate() {
                return curdate;
            }

            public String getAdres() {
                return adres;
            }

            public String getDeadres() {
                return deadres;
            }

            public List<String> getBtn() {
                return btn;
            }

            public StatusBean getStatus() {
                return status;
            }

            public AppealBean getAppeal() {
                return appeal;
            }

            public AbnstatusBean getAbnstatus() {
                return abnstatus;
            }

            public static class StatusBean {
                private String text;
                /**
                 * An int here but a String in OrderDetailBean's StatusBean, so the same status key
                 * is read with different types in the two beans.
                 */
                private int id;

                public String getText() {
                    return text;
                }

                public int getId() {
                    return id;
                }
            }

            /**
             * AppealBean and AbnstatusBean have the same shape, a single text field, but stay
             * separate types because they map different keys.
             */
            public static class AppealBean {
                private String text;

                public String getText() {
                    return text;
                }
            }

            public static class AbnstatusBean {
                private String text;

                public String getText() {
                    return text;
                }
            }
        }
    }
}
