/*
 * Models the need-detail reply as a list of named groups. Each DataBeanX holds a group name and a
 * list of DataBean items that carry just a name, so a caller can show a heading for each group
 * followed by its item names; any list reads null when the reply omits it.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 需求详情 (GET_NEEDINFO).
 */
public class NeedDetailBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBeanX> data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
