/*
 * Models the share-data reply: one DataBean with a title, a description, a link and a picture. All
 * are text and read null when the reply omits them.
 */
package com.welvorix.employer.bean;

/**
 * 分享数据 (GET_SHARE_DATA).
 */
public class ShareDataBean {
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
     * Not Serializable, unlike several other DataBeans in this package.
     */
    public static class DataBean {
        private String title;
        private String desc;
        private String link;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }
    }
}
