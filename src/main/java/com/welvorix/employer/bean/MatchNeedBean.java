/*
 * Holds the match-need reply: a status, result and msg envelope wrapping one DataBean that
 * describes the matching need. Every field is private and read only through getters, so the values
 * come from the parsed response.
 */
package com.welvorix.employer.bean;

/**
 * 匹配中的需求 (GET_MATCHNEED).
 */
public class MatchNeedBean {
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
     * nid "0" = none; btn 1 = "前往查看".
     */
    public static class DataBean {
        /**
         * Text, not a number: compare against "0" with equals, since a missing nid leaves null.
         */
        private String nid;
        private int btn;
        private String cateid;
        private String catename;
        private String title;
        private String con;

        public String getNid() {
            return nid;
        }

        public int getBtn() {
            return btn;
        }

        public String getCateid() {
            return cateid;
        }

        public String getCatename() {
            return catename;
        }

        public String getTitle() {
            return title;
        }

        public String getCon() {
            return con;
        }
    }
}
