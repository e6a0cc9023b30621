/*
 * Starts a WeChat payment from values the server returned when the order was placed. WXPayBuilder
 * collects the seven request fields through chained setters, and build() wraps it. toWXPayNotSign
 * then copies each field unchanged into a PayReq and sends it through the SDK. The outcome arrives
 * later through WXPayEntryActivity; only a request the SDK refuses to send is reported here, as an
 * immediate FAIL event.
 */
package com.welvorix.employer.wxapi;

import android.content.Context;

import com.welvorix.employer.eventbus.WeixinPay;
import com.welvorix.employer.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：用服务端下单返回的参数（服务端已签名，客户端不再签名）发起支付，结果由WXPayEntryActivity以WeixinPay事件发出
 */
public class WXPayUtils {

    /**
     * The builder is held by reference rather than copied, so setters called on it after build()
     * change what a later toWXPayNotSign sends.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayNotSign(Context context) {
        // The app is registered under the same app id that the request carries; any setter left
        // uncalled leaves its request field null.
        IWXAPI api = WXAPIFactory.createWXAPI(context, builder.appId);
        api.registerApp(builder.appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        if (!api.sendReq(request)) {
            // No answer will come; the pay page re-enables its button on a non-SUCCESS result.
            LogUtils.e("微信支付", "发起失败");
            EventBus.getDefault().post(new WeixinPay("FAIL"));
        }
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Each call wraps the same builder, so two instances built from it share its fields.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
