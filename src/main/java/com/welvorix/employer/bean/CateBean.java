/*
 * Maps the service category response: a flat list of entries, each with an id, a display name and
 * an action flag.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 服务分类 (GET_CATE).
 */
public class CateBean {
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
     * action "1" = cleaning categories (CateProcterFragment).
     */
    public static class DataBean {
        private String id;
        private String name;
        private String action;

        public String getId() {
            return id;
        }

        /**
         * id and name have setters while action does not, so code can create or relabel an entry
         * without a response. action then stays null.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAction() {
            return action;
        }
    }
}
