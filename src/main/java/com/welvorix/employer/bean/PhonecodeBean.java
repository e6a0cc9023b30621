/*
 * Envelope with no data part: the code reply is judged by status, result and msg alone.
 */
package com.welvorix.employer.bean;

/**
 * 验证码 (GET_CODE).
 */
public class PhonecodeBean {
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
