package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 登录 (LOGIN). Kept by AppConfig as the logged-in user; also posted (empty) on EventBus after login.
 */
public class LoginBean implements Serializable {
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
     * errCode "1" with result 10 = WeChat account not bound; giftpack "1" = gift pending.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String uuid;
        private String errCode;
        private String giftpack;

        public String getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getGiftpack() {
            return giftpack;
        }

        public void setGiftpack(String giftpack) {
            this.giftpack = giftpack;
        }
    }
}
