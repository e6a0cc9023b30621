/*
 * Holds the start-screen ad response, in which data carries the type flag, the picture and the
 * link. Nothing here sets a field, so any key the response lacks stays null.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 启动页广告 (GET_STARTDATA). data.type "1" = show the ad.
 */
public class AdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String pic;
        private String url;

        public String getType() {
            return type;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
