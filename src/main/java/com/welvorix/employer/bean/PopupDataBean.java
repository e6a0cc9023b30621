/*
 * Models the home popup reply: one DataBean with a picture, a target url and curdate.
 */
package com.welvorix.employer.bean;

/**
 * 首页弹窗 (GET_POPUPDATA).
 */
public class PopupDataBean {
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
        private String pic;
        private String url;
        /**
         * Text here, unlike the numeric curdate in OrderDetailBean and PayOrderBean; parse it
         * before comparing.
         */
        private String curdate;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getCurdate() {
            return curdate;
        }
    }
}
