/*
 * Links a WeChat account to a phone number. The activity needs the VxBean passed as the "data"
 * extra. The user first requests an SMS code: getPhoneCode sends the RSA-encrypted number and
 * starts a 60 s countdown on the button. bindLogIn then sends the phone, the code and the WeChat
 * profile to the login endpoint. On success it saves the user, posts login events on EventBus and
 * closes.
 */
package com.welvorix.employer.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.PhonecodeBean;
import com.welvorix.employer.bean.VxBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.BaseMethod;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.RSAUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号：微信账号尚未绑定手机时（LOGIN mod 3 返回 result 10），用手机号和验证码登录并绑定该微信账号
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;

    /**
     * Read once in onCreate; bindLogIn reads the profile fields from it.
     */
    private VxBean mVxBean;
    private TimeCount time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        titleText.setText("绑定手机号");
        mVxBean = (VxBean) getIntent().getSerializableExtra("data");
        // 60 000 ms total, ticking each 1 000 ms; created here but started only when a code
        // request gets a reply.
        time = new TimeCount(60000, 1000);
    }

    @OnClick({R.id.title_back, R.id.code_get_text, R.id.bind_text})
    public void onViewClicked(View view) {
        // Read once for all cases, so both the code request and the bind use the trimmed number.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.code_get_text:
                // Requires exactly 11 characters and a StringUtils.isMobile match before any
                // request is sent.
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(mContext, "请输入正确手机号");
                    return;
                }
                getPhoneCode(phone);
                break;
            case R.id.bind_text:
                // The click goes on only when isFastDoubleClick returns true; a false result drops
                // it.
                if (!StringUtils.isFastDoubleClick()) {//防止快速点击
                    return;
                }
                // Binding checks only that both fields are non-empty; the phone format is checked
                // only when requesting a code.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(phonecodeEdit.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请输入验证码");
                    return;
                }
                bindLogIn(phone);
                break;
        }
    }

    private void getPhoneCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        // Here the number goes out RSA-encrypted with the key from BaseMethod.GY, whereas
        // bindLogIn sends it as plain text.
        params.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        params.put("type", "2");
        params.put("mod", "2");
        params.put("platform", "1");
        // The sign is computed from the map as filled so far, so it is put last and covers every
        // other field.
        params.put("sign", SignUtil.getInstance().getSign(params));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content);
                PhonecodeBean phonecodeBean = new Gson().fromJson(content, PhonecodeBean.class);
                // The countdown starts whenever the server answers, even when the result is an
                // error and its message is shown.
                time.start();
                if (phonecodeBean.getStatus() != 200 || phonecodeBean.getResult() != 1) {
                    ToastUtils.show(mContext, phonecodeBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 短信登录（mod 2），同时带上微信资料，服务端把该微信账号绑定到这个手机号的用户
     */
    private void bindLogIn(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("mod", "2");
        params.put("msgcode", phonecodeEdit.getText().toString().trim());
        params.put("source", "2");
        // Sends this device's JPush registration id, which ties the login to this device for
        // pushes.
        params.put("pushid", JPushInterface.getRegistrationID(mContext));
        params.put("wxid", mVxBean.getWxid());
        params.put("pic", mVxBean.getPic());
        params.put("nickname", mVxBean.getNickname());
        // Gender as UNBIND_WEIXIN sends it: "男" 1, "女" 2, else 0.
        if ("男".equals(mVxBean.getSex())) {
            params.put("sex", "1");
        } else if ("女".equals(mVxBean.getSex())) {
            params.put("sex", "2");
        } else {
            params.put("sex", "0");
        }
        // Put after the sex field, so the signature covers the complete request.
        params.put("sign", SignUtil.getInstance().getSign(params));
        LogUtils.e("mHashMap_绑定手机号", params.toString());
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_绑定手机号", content);
                LoginBean loginBean = new Gson().fromJson(content, LoginBean.class);
                // Success needs both status 200 and result 1; anything else shows the server
                // message and keeps the screen open.
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    // The user is stored before the events are posted, so a subscriber that reads
                    // AppConfig on an event gets the new user.
                    AppConfig.getAppConfig(mContext).setUser(loginBean);//存储用户信息
                    EventBus.getDefault().post("isLogin");
                    // AppConfig.ISLOGIN is the tab name to switch to after login; it is posted as
                    // a plain String event.
                    EventBus.getDefault().post(AppConfig.ISLOGIN);
                    EventBus.getDefault().post(new LoginBean());
                    finish();
                } else {
                    ToastUtils.show(mContext, loginBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        time.cancel();
    }

    /**
     * 验证码按钮倒计时：计时中置灰不可点，结束后恢复
     */
    class TimeCount extends CountDownTimer {
        /**
         * Drives the code button from getPhoneCode's reply until the 60 s run out.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeGetText.setText("重新获取验证码");
            // Clickable again only when the countdown ends; each tick keeps it disabled.
            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            // Integer division truncates, so 59 999 ms left shows "59秒后重新获取".
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
