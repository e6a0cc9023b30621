/*
 * Lets the user replace the account's phone number; the current number arrives as an argument and
 * is only displayed. Clicks go through onViewClicked, which checks the new number before asking
 * GET_CODE for an SMS code. It checks both the number and the code before sending them to
 * EDIT_MOBILE. A TimeCount counts down on the code button once a code request succeeds, and a
 * successful change hands the new number back as the fragment result and pops this page.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.PhonecodeBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.BaseMethod;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.RSAUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 更换手机号：新手机号 + 短信验证码（GET_CODE），提交 EDIT_MOBILE，成功后把新手机号返回设置页（"phone"）
 */
public class ModifyPhoneFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.current_phone_text)
    TextView currentPhoneText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    Unbinder unbinder;

    private String mobile;//当前手机号
    /**
     * Built in onViewCreated for 60000 ms with a tick every 1000 ms; it is started only after a
     * code request succeeds, and onDestroyView cancels it.
     */
    private TimeCount time;

    public static ModifyPhoneFragment newInstance(String mobile) {
        Bundle args = new Bundle();
        ModifyPhoneFragment fragment = new ModifyPhoneFragment();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("更换手机号");
        // A missing or empty number shows just the label, never the text null.
        currentPhoneText.setText("当前手机号：" + (TextUtils.isEmpty(mobile) ? "" : mobile));
        time = new TimeCount(60000, 1000);
    }

    @OnClick({R.id.title_back, R.id.code_get_text, R.id.submit_text})
    public void onViewClicked(View view) {
        // Read once for all cases; the back branch ignores it.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_back:
                KeyboardUtils.hideSoftInput(phoneEdit);
                _mActivity.onBackPressed();
                break;
            case R.id.code_get_text:
                // No code request is sent unless the number passes StringUtils.isMobile; the
                // button itself only becomes unclickable once the timer ticks.
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show(mContext, "请输入正确手机号");
                    return;
                }
                getPhoneCode(phone);
                break;
            case R.id.submit_text:
                String code = codeEdit.getText().toString().trim();
                // The number is checked before the code, so when both are wrong only the number
                // message shows.
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show(mContext, "请输入正确手机号");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(mContext, "请输入验证码");
                    return;
                }
                editMobile(phone, code);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码，手机号用公钥加密
     */
    private void getPhoneCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        params.put("type", "2");
        params.put("mod", "2");
        params.put("platform", "1");
        // The signature is computed after the other four entries are in the map and is then added
        // to it, so a new parameter has to be put in before this line to be part of what getSign
        // receives.
        params.put("sign", SignUtil.getInstance().getSign(params));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content);
                PhonecodeBean phonecodeBean = new Gson().fromJson(content, PhonecodeBean.class);
                // Only status 200 with result 1 counts as sent; anything else shows the server's
                // message.
                if (phonecodeBean.getStatus() == 200 && phonecodeBean.getResult() == 1) {
                    // Bound views are null once unbound, so a reply that arrives after the page is
                    // gone does not start the timer, whose ticks write to codeGetText.
                    if (codeGetText != null) {
                        time.start();
                    }
                } else {
                    ToastUtils.show(mContext, phonecodeBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // No dialog was shown for this request, so a failure has nothing to dismiss here.
                super.onFailure(error);
            }
        });
    }

    /**
     * 更换手机号
     */
    private void editMobile(final String phone, String code) {
        // The dialog is dismissed in both onSuccess and onFailure, so every finished request
        // closes it.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        // The login id and uuid are sent along with the new number and the code, neither of which
        // is encrypted here.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("mobile", phone);
        mHashMap.put("msgcode", code);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_更换手机号", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.EDIT_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_更换手机号", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // The keyboard is hidden before leaving so it does not stay open over the
                    // previous page.
                    KeyboardUtils.hideSoftInput(phoneEdit);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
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
     * 验证码按钮倒计时：计时中灰色不可点，结束后恢复
     */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the whole countdown and countDownInterval the gap between onTick
         * calls, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the last tick, the label asks for a new code and the button accepts clicks
            // again.
            codeGetText.setText("重新获取验证码");
            codeGetText.setClickable(true);
            codeGetText.setTextColor(getResources().getColor(R.color.red_text));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows 45秒后重新获取; colour and clickability
            // are set again on every tick.
            codeGetText.setTextColor(getResources().getColor(R.color.gray_main));
            codeGetText.setClickable(false);
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 先停计时，计时回调会用到绑定的视图
        time.cancel();
        unbinder.unbind();
    }
}
