/*
 * Holds the WeChat profile that BindPhoneActivity receives as the Serializable intent extra "data"
 * and sends with a phone login. bindLogIn maps sex "男" to 1, "女" to 2 and any other value to 0.
 */
package com.welvorix.employer.bean;

import java.io.Serializable;

/**
 * 微信授权信息.
 */
public class VxBean implements Serializable {
    private String wxid;
    private String pic;
    private String nickname;
    private String sex;

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
