/*
 * Maps the home ad response as a list of lists. Each outer DataBeanX holds its own list of
 * entries, and each entry has a picture, a link, and share title and text.
 */
package com.welvorix.employer.bean;

import java.util.List;

/**
 * 首页广告位 (GET_AD_DATA).
 */
public class DataAdHomeBean {
    private int status;
    private int result;
    private String msg;
    /**
     * Two levels deep: an entry is data.get(i).getData().get(j), and either list may be null or
     * empty.
     */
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
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * sharetitle and sharecon sit beside url, so sharing an entry needs nothing else from the
         * response.
         */
        public static class DataBean {
            private String pic;
            private String url;
            private String sharetitle;
            private String sharecon;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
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
