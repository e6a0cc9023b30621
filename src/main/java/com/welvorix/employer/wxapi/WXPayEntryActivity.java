/*
 * Receives the WeChat SDK's answer to a payment and turns its error code into a WeixinPay event of
 * SUCCESS, CANCEL or FAIL on the default EventBus, then closes. An intent the SDK cannot handle
 * closes the activity at once, and a new intent reaching the running activity goes through the
 * same handler.
 */
package com.welvorix.employer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvorix.employer.eventbus.WeixinPay;
import com.welvorix.employer.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页（微信按包名找到本页）：把结果以WeixinPay事件发给支付页后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes with each order from the server; reading an answer needs none.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the answer now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("微信支付结果", "errCode=" + resp.errCode);
        // Answers of any other type post no event but still close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 = 支付成功, -2 = 用户取消, 其他 = 失败
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WeixinPay("SUCCESS"));
            } else if (resp.errCode == -2) {
                EventBus.getDefault().post(new WeixinPay("CANCEL"));
            } else {
                EventBus.getDefault().post(new WeixinPay("FAIL"));
            }
        }
        finish();
    }
}
