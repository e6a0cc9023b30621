package com.welvorix.employer.eventbus;

/**
 * EventBus event: the WeChat pay result, posted by wxapi.WXPayEntryActivity.
 * type "SUCCESS" = paid.
 */
public class WeixinPay {
    private String type;

    public WeixinPay(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
