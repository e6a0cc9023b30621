/*
 * Models the order-detail reply: the envelope wraps one DataBean holding the order's flat fields
 * plus nested objects for the status, the abnormal-status text, salary periods, grouped service
 * data, appeal records and payment rows. Most amounts and counts arrive as text, so price, number
 * and payprice must be parsed before any arithmetic. lastdate, curdate and isrenew are primitives
 * that read 0 when absent, while the lists and nested objects read null and each needs a null
 * check before use.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 订单详情 (ORDER_DETAIL).
 */
public class OrderDetailBean {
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
     * lastdate / curdate in seconds; isrenew 1 = renewal; btn = button codes.
     */
    public static class DataBean {
        private String id;
        private String hid;
        private String sid;
        private String pic;
        private String name;
        private String mobile;
        private String catename;
        private String price;
        private String pubdate;
        private String serperd;
        private String sertimes;
        private String number;
        private String payprice;
        /**
         * Text flag: compare it with equals, not ==.
         */
        private String iscontract;
        private String units;
        private String level;
        /**
         * Held as a long rather than an int, unlike the int dates in PayOrderBean, so large second
         * counts don't overflow.
         */
        private long lastdate;
        private long curdate;
        /**
         * Primitive, so a missing isrenew reads 0, which is not the renewal value 1.
         */
        private int isrenew;
        /**
         * Button codes kept as strings; a missing list reads null rather than empty.
         */
        private List<String> btn;
        /**
         * An object rather than a plain code: StatusBean carries display text and an id. The id
         * here is a String, unlike the int id in OrderlistBean's StatusBean.
         */
        private StatusBean status;
        private AbnstatusBean abnstatus;
        /**
         * One entry per salary period; each SalaryBean carries its own status and button list.
         */
        private List<SalaryBean> salary;
        /**
         * Grouped like NeedDetailBean: each entry names a group and lists its items.
         */
        private List<ServedataBean> servedata;
        private List<AppealdataBean> appealdata;
        private List<PaydataBean> paydata;

        public String getId() {
            return id;
        }

        public String getHid() {
            return hid;
        }

        public String getSid() {
            return sid;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCatename() {
            return catename;
        }

        public String getPrice() {
            return price;
        }

        public String getPubdate() {
            return pubdate;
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

        public String getPayprice() {
            return payprice;
        }

        public String getIscontract() {
            return iscontract;
        }

        public String getUnits() {
            return units;
        }

        public String getLevel() {
            return level;
        }

        public long getLastdate() {
            return lastdate;
        }

        public long getCurdate() {
            return curdate;
        }

        public int getIsrenew() {
            return isrenew;
        }

        public List<String> getBtn() {
            return btn;
        }

        public StatusBean getStatus() {
            return status;
        }

        public AbnstatusBean getAbnstatus() {
            return abnstatus;
        }

        public List<SalaryBean> getSalary() {
            return salary;
        }

        public List<ServedataBean> getServedata() {
            return servedata;
        }

        public List<AppealdataBean> getAppealdata() {
            return appealdata;
        }

        public List<PaydataBean> getPaydata() {
            return paydata;
        }

        /**
         * Not Serializable, unlike the StatusBean in OrderlistMainBean, so it can't be used where
         * a Serializable is required.
         */
        public static class StatusBean {
            private String text;
            private String id;

            public String getText() {
                return text;
            }

            public String getId() {
                return id;
            }
        }

        public static class AbnstatusBean {
            private String text;

            public String getText() {
                return text;
            }
        }

        /**
         * status 1 未支付, 2/3 已支付, 4 已评价.
         */
        public static class SalaryBean {
            private String id;
            /**
             * Primitive, so a missing status reads 0, which matches none of the codes listed
             * above.
             */
            private int status;
            private String range;
            private List<String> btn;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getRange() {
                return range;
            }

            public List<String> getBtn() {
                return btn;
            }
        }

        public static class ServedataBean {
            private String name;
            private List<DataBeanX> data;

            public String getName() {
                return name;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public static class DataBeanX {
                /**
                 * The only field here that is public and has no getter; read item.name directly.
                 */
                public String name;
            }
        }

        /**
         * 申诉记录: content and date.
         */
        public static class AppealdataBean {
            private String con;
            private String pubdate;
            /**
             * Null when the appeal has no pics entry.
             */
            private List<String> pics;

            public String getCon() {
                return con;
            }

            public List<String> getPics() {
                return pics;
            }

            public String getPubdate() {
                return pubdate;
            }
        }

        /**
         * Payment row pairing the service count with its total price, both as text.
         */
        public static class PaydataBean {
            private String sertimes;
            private String totalprice;

            public String getSertimes() {
                return sertimes;
            }

            public String getTotalprice() {
                return totalprice;
            }
        }
    }
}
