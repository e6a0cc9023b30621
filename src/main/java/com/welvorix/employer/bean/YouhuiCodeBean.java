/*
 * Reply to a redeem-code request, read as status, result and a message; it carries no data.
 */
package com.welvorix.employer.bean;

/**
 * 兑换码 (DRAW_CODE_COUPON).
 */
public class YouhuiCodeBean {
    private int status;
    private int result;
    private String msg;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
