/*
 * Maps the home page response: two counts kept as text and a banner list. Each banner's type
 * decides how its url is opened.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 首页数据 (GET_HOME_DATA).
 */
public class DataHomeBean {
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
        /**
         * Counts arrive as text, e.g. "12", so display can use them directly while arithmetic
         * needs parsing; an omitted one is null.
         */
        private String waitingsum;
        private String servesum;
        private List<BannerBean> banner;

        public String getWaitingsum() {
            return waitingsum;
        }

        public String getServesum() {
            return servesum;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * type "1" = open url as is, else url + "?cateid=" + cateid.
         */
        public static class BannerBean {
            private String pic;
            private String type;
            private String url;
            /**
             * Read only when type is not "1". With url "u" and cateid "7", the page opened is
             * "u?cateid=7"; a null cateid would be concatenated as "u?cateid=null".
             */
            private String cateid;
            private String sharetitle;
            private String sharecon;

            public String getPic() {
                return pic;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getCateid() {
                return cateid;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getSharecon() {
                return sharecon;
            }
        }
    }
}
