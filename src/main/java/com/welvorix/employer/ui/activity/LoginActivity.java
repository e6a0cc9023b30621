/*
 * Logs an employer in by phone number plus SMS code, or through WeChat authorization, and then
 * records the session. A phone number is checked, sent RSA-encrypted to request a code, and a
 * 60-second TimeCount locks the request button in the meantime. A login tap posts the phone, code,
 * optional partner text and JPush registration ID; WeChat success fills mVxBean and posts its wxid
 * instead. A successful reply sets the "isLogin" preference, stores the user in AppConfig and
 * posts EventBus events. The activity then either opens MainActivity or returns RESULT_OK, as
 * chosen by the "isseting" extra.
 */
package com.welvorix.employer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.PhonecodeBean;
import com.welvorix.employer.bean.VxBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.utils.BaseMethod;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.RSAUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends Activity{
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    @BindView(R.id.agreement_linear)
    LinearLayout agreementLinear;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login_weixin_image)
    ImageView loginWeixinImage;
    @BindView(R.id.partner_edit)
    EditText partnerEdit;
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * Read from the edit boxes by the code and login taps; logIn sends the boxes' trimmed text.
     */
    private String phoneCode;
    private String phone;
    /**
     * Countdown that runs the code button's cooldown; it is cancelled in onDestroy.
     */
    private TimeCount time;
    public LoginBean mLoginBean;
    /**
     * Taken from the "isseting" extra. When true, a successful login starts MainActivity;
     * otherwise it sets RESULT_OK for the caller. Either way the activity finishes.
     */
    private boolean isSetting = false;
    /**
     * Filled only by authListener.onComplete and read by fastLogIn. It is also handed to
     * BindPhoneActivity when the server asks for a phone to be bound.
     */
    private VxBean mVxBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        ButterKnife.bind(this);
        if (getIntent() != null) {
            isSetting = getIntent().getBooleanExtra("isseting", false);
        }
        // Created before the early-finish check below, because onDestroy calls time.cancel()
        // unconditionally and would hit a null timer if this came later.
        time = new TimeCount(60000, 1000);
        // A saved "isLogin" flag skips this screen entirely and goes straight to MainActivity.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen instead of writing to it for up to a minute.
        time.cancel();
    }

    /**
     * Single click handler for the five views wired up in LoginActivity_ViewBinding; the view id
     * picks the action.
     */
    @OnClick({R.id.code_get_text, R.id.login_text, R.id.agreement_linear, R.id.login_back_image, R.id.login_weixin_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_back_image:
                finish();
                break;
            case R.id.agreement_linear:
                Intent intent = new Intent(this, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 1);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.code_get_text:
                // Stored in the field so getPhoneCode sees this value.
                phone = phoneEdit.getText().toString().trim();
                //验证电话号码是否正确
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(this, "请输入正确手机号");
                    return;
                }
                getPhoneCode();
                break;
            case R.id.login_text:
                // Login continues only when StringUtils.isFastDoubleClick() returns true; any
                // other result drops the tap.
                if (!StringUtils.isFastDoubleClick()) {//防止快速点击
                    return;
                }
                phone = phoneEdit.getText().toString().trim();
                phoneCode = phonecodeEdit.getText().toString().trim();
                // Only emptiness is checked here, unlike the code request. The format check on the
                // number is left to the server's reply message.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                logIn();
                break;
            case R.id.login_weixin_image:
                // Asks WeChat for the user's profile; the answer arrives asynchronously in
                // authListener.
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    //微信登录回掉
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            mVxBean = new VxBean();
            mVxBean.setWxid(map.get("unionid"));
            mVxBean.setPic(map.get("profile_image_url"));
            mVxBean.setNickname(map.get("name"));
            mVxBean.setSex(map.get("gender"));
            LogUtils.e("微信成功", map.toString());
            fastLogIn();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.e("微信", throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 快速登录
     */
    private void fastLogIn() {
        // WeChat login request, using mod "3" and the wxid taken from mVxBean. Unlike logIn, it
        // sends no pushid and shows no loading popup.
        HashMap<String, String> params = new HashMap<>();
        params.put("mod", "3");
        params.put("wxid", mVxBean.getWxid());
        params.put("source", "2");
        // The sign is computed over the map as it stands, so it must be added after every other
        // parameter or those would not be covered.
        params.put("sign", SignUtil.getInstance().getSign(params));
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                // Result 1 is a completed login. Result 10 with errCode "1" sends the user to
                // BindPhoneActivity with the WeChat data. Any other status, result or errCode just
                // shows the server's message.
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    AppConfig.getAppConfig(mContext).setUser(loginBean);//存储用户信息
                    // Three separate posts reach subscribers by type: the "isLogin" string,
                    // AppContext.mainPositonStr, and an empty LoginBean.
                    EventBus.getDefault().post("isLogin");
                    EventBus.getDefault().post(AppContext.mainPositonStr);
                    EventBus.getDefault().post(new LoginBean());
                    if (isSetting) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (loginBean.getStatus() == 200 && loginBean.getResult() == 10) {
                    if (loginBean.getData().getErrCode().equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", mVxBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                    }

                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Phone-and-code login. It reads the edit boxes again rather than the phone and phoneCode
     * fields, and the loading popup it opens is closed on both success and failure.
     */
    private void logIn() {

        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString().trim());
        params.put("mod", "2");
        params.put("msgcode", phonecodeEdit.getText().toString().trim());
        params.put("source", "2");
        // The partner parameter is sent only when the box holds non-blank text, so an empty
        // partner is never posted.
        if (!TextUtils.isEmpty(partnerEdit.getText().toString().trim())) {
            params.put("partner", partnerEdit.getText().toString().trim());
        }
        params.put("pushid", JPushInterface.getRegistrationID(mContext));
        params.put("sign", SignUtil.getInstance().getSign(params));
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    AppConfig.getAppConfig(mContext).setUser(loginBean);//存储用户信息
                    EventBus.getDefault().post("isLogin");
                    // AppConfig.ISLOGIN is posted and then reset to "", so any later post of it
                    // carries an empty string unless something sets it again.
                    EventBus.getDefault().post(AppConfig.ISLOGIN);
                    AppConfig.ISLOGIN = "";
                    EventBus.getDefault().post(new LoginBean());
                    if (isSetting) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * Uses the phone field set by the code-button branch of onViewClicked, so it must be called
     * only after that assignment.
     */
    private void getPhoneCode() {
        HashMap<String, String> params = new HashMap<>();
        // The number travels encrypted with the public key that keyStrToPublicKey builds; the
        // other parameters stay plain.
        params.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        params.put("type", "2");
        params.put("mod", "2");
        params.put("platform", "1");
        params.put("sign", SignUtil.getInstance().getSign(params));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content.toString());
                PhonecodeBean phonecodeBean = new Gson().fromJson(content.toString(), PhonecodeBean.class);
                if (phonecodeBean.getStatus() == 200 && phonecodeBean.getResult() == 1) {
                    // The countdown starts in both branches, so a rejected request also locks the
                    // button for 60 s and adds a toast. A network failure starts nothing, leaving
                    // the button clickable.
                    time.start();
                } else {
                    time.start();
                    ToastUtils.show(LoginActivity.this, phonecodeBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms, as set up in onCreate.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Re-enables the button and switches it back to the retry wording and accent color.
            codeGetText.setText("重新获取验证码");
            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division shows whole seconds. For example, 59400 ms left gives 59400 / 1000
            // = 59, so the button reads "59秒后重新获取" and cannot be clicked.
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Covers the whole window with a focusable popup showing the loading image. Its reference is
     * kept in mPopupWindow so dismissDialog can close it.
     */
    private void showDialog() {
        //加载布局
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_image, null);
        ImageView loadingImage = loadingView.findViewById(R.id.loading_image);
        mPopupWindow = new PopupWindow(loadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AlertDialogStyle);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Glide.with(mContext).load(R.drawable.loading).into(loadingImage);
    }

    private void dismissDialog() {
        // The guard makes this a no-op when no popup was created or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
