/*
 * Models the member-info reply: the envelope wraps one Serializable DataBean with the profile, the
 * city and the coupon count. Nickname, mobile and wxid have setters, so those three can be changed
 * on the parsed object in place without a new reply.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 会员信息 (GET_USERINFO).
 */
public class UserInfoBean {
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
     * Serializable, so the profile can be stored or passed on as a whole. Every field is a String
     * or an int, so it serializes without extra work.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String pic;
        private String nickname;
        private String mobile;
        private String wxid;
        private String idcode;
        private String cityid;
        private String cityname;
        /**
         * Primitive count: a missing couponsum reads 0 rather than null.
         */
        private int couponsum;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getCityid() {
            return cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public int getCouponsum() {
            return couponsum;
        }
    }
}
