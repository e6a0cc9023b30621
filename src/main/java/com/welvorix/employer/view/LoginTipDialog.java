/*
 * Runs a phone-number login inside a dialog: the user requests an SMS code, types it and logs in,
 * after which the returned user is stored and the listener is told. onCreate builds a 60-second
 * countdown and wires the close icon, code button, login button and agreement row to onClick. The
 * code button checks the number and starts the countdown before getPhoneCode sends the request.
 * The login button reads both fields and calls logIn. While the countdown runs it controls the
 * code button's text, color and clickability, and onStop cancels it.
 */
package com.welvorix.employer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.PhonecodeBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.utils.BaseMethod;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.RSAUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

public class LoginTipDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView btn_login, codeGetText;
	private EditText phone_edit, phonecodeEdit;
	/**
	 * Created in onCreate, so onClick and onStop rely on onCreate having run first.
	 */
	private TimeCount time;
	/**
	 * Filled from the text fields in onClick just before each request; getPhoneCode and logIn read
	 * these fields, not the views.
	 */
	private String phone, phoneCode;
	private LinearLayout agreement_linear;

	public LoginTipDialog(Context context) {
		super(context, R.style.CommonLoadingDialogStyle);
		this.context = context;
		this.setCanceledOnTouchOutside(false);  // 外部点击不取消
		this.setCancelable(false);//不可按返回键取消
	}

	private void fullSreen() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度(此处宽度以占屏幕宽度为例)
		wl.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
		window.setAttributes(wl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login_tip);
		// 60000 ms in 1000 ms steps updates the label about once a second, starting near 59 and
		// ending at onFinish.
		time = new TimeCount(60000, 1000);
		btn_login = findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		phone_edit = findViewById(R.id.phone_edit);
		codeGetText = findViewById(R.id.code_get_text);
		phonecodeEdit = findViewById(R.id.phonecode_edit);
		codeGetText.setOnClickListener(this);
		agreement_linear = findViewById(R.id.agreement_linear);
		agreement_linear.setOnClickListener(this);
		findViewById(R.id.iv_colse).setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 */
	private void getPhoneCode() {
		HashMap<String, String> maps = new HashMap<String, String>();
		// The number is RSA-encrypted with the public key built from BaseMethod.GY before sending,
		// while logIn sends it as typed.
		maps.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
		maps.put("type", "2");
		maps.put("mod", "2");
		maps.put("platform", "1");
		// The sign covers the four entries above, so it must stay the last one put.
		maps.put("sign", SignUtil.getInstance().getSign(maps));
		MyOKHttpclient.post(context, HttpUtils.GET_CODE, maps, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LogUtils.e("content_获取验证码", content.toString());
				PhonecodeBean bean = new Gson().fromJson(content.toString(), PhonecodeBean.class);
				// On success nothing is shown because the countdown has already started; only a
				// failed reply brings up the server message.
				if (bean.getStatus() == 200 && bean.getResult() == 1) {
				} else {
					ToastUtils.show(context, bean.getMsg());
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});
	}

	/**
	 * 登录
	 */
	private void logIn() {
		HashMap<String, String> maps = new HashMap<String, String>();
		// phone is the trimmed field, read again by the login tap, so the number checked is the one sent.
		maps.put("mobile", phone);
		maps.put("mod", "2");
		maps.put("msgcode", phoneCode);
		maps.put("source", "2");
		// pushid is this device's JPush registration id, sent along with the login.
		maps.put("pushid", JPushInterface.getRegistrationID(context));
		maps.put("sign", SignUtil.getInstance().getSign(maps));
		MyOKHttpclient.post(context, HttpUtils.LOGIN, maps, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LogUtils.e("content_登录接口", content.toString());
				LoginBean bean = new Gson().fromJson(content.toString(), LoginBean.class);
				// On success the login flag is saved, the bean becomes the stored user that
				// AppConfig.getUser returns, the listener gets type 0 and the dialog closes.
				// Otherwise the message is toasted and the dialog stays open.
				if (bean.getStatus() == 200 && bean.getResult() == 1) {
					HelpUtils.saveConfigBooleanPreference(context, "isLogin", true);
					AppConfig.getAppConfig(context).setUser(bean);
					mItemsOnClick.itemsOnClick(0);
					dismiss();
				} else {
					ToastUtils.show(context, bean.getMsg());
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_colse:
				dismiss();
				break;
			case R.id.code_get_text:
				phone = phone_edit.getText().toString().trim();
				// The number must be non-empty, 11 characters long and pass StringUtils.isMobile.
				// The countdown starts before the request, so it runs whether or not the request
				// succeeds.
				if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.isMobile(phone)) {
					time.start();
					getPhoneCode();
				} else {
					ToastUtils.show(context, "请输入正确手机号");
				}
				break;
			case R.id.btn_login:
				phone = phone_edit.getText().toString().trim();
				phoneCode = phonecodeEdit.getText().toString().trim();
				// Login only checks that both fields are non-empty, not the 11-character rule used
				// for the code button.
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.show(context, "请输入手机号");
				} else if (TextUtils.isEmpty(phoneCode)) {
					ToastUtils.show(context, "请输入验证码");
				} else {
					logIn();
				}
				break;
			case R.id.agreement_linear:
				// Opens LoadUrlActivity with comefrom 1 and the agreement URL as extras.
				Intent intent = new Intent(context, LoadUrlActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putInt("comefrom", 1);
				bundle1.putString("loadurl", HttpUtils.AGREEMENT);
				intent.putExtras(bundle1);
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		// A dismissed dialog's countdown stops with it.
		time.cancel();
	}

	/**
	 * Callback for the dialog's owner; the only value sent from here is 0, after a successful
	 * login.
	 */
	public interface ItemsOnClick {
		void itemsOnClick(int type);
	}

	private ItemsOnClick mItemsOnClick;

	public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
		this.mItemsOnClick = mItemsOnClick;
	}


	/* 定义一个倒计时的内部类 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			// When the count ends, the button becomes clickable again and shows the retry text in
			// red.
			codeGetText.setText("重新获取验证码");
			codeGetText.setClickable(true);
			codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			//根据毫秒转换为秒
			codeGetText.setTextColor(Color.parseColor("#999999"));
			// Each tick keeps the button gray and unclickable and shows whole seconds left; 42500
			// ms left shows 42.
			codeGetText.setClickable(false);
			codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
