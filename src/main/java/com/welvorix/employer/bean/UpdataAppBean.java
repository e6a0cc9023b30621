/*
 * Models the app update reply: DataBean holds a boolean isupdate and an UpdataBean with the update
 * text and the forced flag.
 */
package com.welvorix.employer.bean;

/**
 * 版本更新 (APP_UPDATE).
 */
public class UpdataAppBean {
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
        private boolean isupdate;
        private UpdataBean updata;

        /**
         * Getter named for a boolean field called isupdate; a missing key reads false.
         */
        public boolean isIsupdate() {
            return isupdate;
        }

        public UpdataBean getUpdata() {
            return updata;
        }

        /**
         * isforup 1 = forced.
         */
        public static class UpdataBean {
            private String con;
            /**
             * A missing isforup reads 0, which is not the forced value 1.
             */
            private int isforup;

            public String getCon() {
                return con;
            }

            public int getIsforup() {
                return isforup;
            }
        }
    }
}
