/*
 * Models the message list reply as nested wrappers: the envelope's data is a DataBeanX whose own
 * data field holds the message rows, so a caller walks getData().getData() to reach the list. Each
 * row can carry a parameters object that wraps a second parameters object holding the order type
 * and id. isread is the only field with a setter, so a row can be marked read in memory after it
 * is shown.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 消息列表 (MESSAGE_LIST).
 */
public class MessageListBean {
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
         * Null when the reply omits the list; check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * isread 1 = read; date is epoch text.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String con;
            private String date;
            private int isread;
            private ParametersBeanX parameters;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCon() {
                return con;
            }

            public String getDate() {
                return date;
            }

            public int getIsread() {
                return isread;
            }

            /**
             * Changes only this in-memory row, not the server copy.
             */
            public void setIsread(int isread) {
                this.isread = isread;
            }

            public ParametersBeanX getParameters() {
                return parameters;
            }

            public static class ParametersBeanX {
                /**
                 * Second nesting level: reach ordertype through getParameters().getParameters(),
                 * checking each step for null.
                 */
                private ParametersBean parameters;

                public ParametersBean getParameters() {
                    return parameters;
                }

                /**
                 * ordertype "1" = cleaning order.
                 */
                public static class ParametersBean {
                    private String ordertype;
                    private String orderid;

                    public String getOrdertype() {
                        return ordertype;
                    }

                    public String getOrderid() {
                        return orderid;
                    }
                }
            }
        }
    }
}
