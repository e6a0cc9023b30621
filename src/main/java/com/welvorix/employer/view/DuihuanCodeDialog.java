/*
 * Shows a code-entry dialog that posts the typed code, the stored user's id and uuid, and a city
 * id, then tells the listener about success and closes. onCreate wires the close icon and OK
 * button to onClick. OK leads to submit, and the reply in its network callback decides whether the
 * dialog stays open. The constructor turns off back-key and outside-touch cancelling, so the close
 * icon and a successful redemption are the only paths here that dismiss it.
 */
package com.welvorix.employer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.YouhuiCodeBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

public class DuihuanCodeDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private EditText et_input;

	public DuihuanCodeDialog(Context context) {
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
		setContentView(R.layout.dialog_duihuan_code);
		et_input = findViewById(R.id.et_input);
		findViewById(R.id.iv_colse).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);

		// The soft keyboard request is posted to the main looper 100 ms later instead of being run
		// inline, so it happens after onCreate has returned and the content view is set.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				KeyboardUtils.showSoftInput();
			}
		}, 100);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_colse:
				KeyboardUtils.hideSoftInput(et_input);
				dismiss();
				break;
			case R.id.btn_ok:
				// FastClick filters repeated taps, so one press sends at most one request. An
				// empty field only shows a toast and sends nothing.
				if (!FastClick.isFastClick()){
					if (TextUtils.isEmpty(et_input.getText().toString())) {
						ToastUtils.show(context, "请输入兑换码");
					} else {
						submit(et_input.getText().toString());
					}
				}

				break;
			default:
				break;
		}
	}

	private void submit(String code) {
		LoginBean loginBean = AppConfig.getAppConfig(context).getUser();
		HashMap<String, String> maps = new HashMap<>();
		maps.put("id", loginBean.getData().getId());
		maps.put("uuid", loginBean.getData().getUuid());
		maps.put("code", code);

		// The city id comes from the saved "cityadid" string and falls back to "1" when that
		// string is empty, so the request always carries a cityid.
		if (!TextUtils.isEmpty(HelpUtils.getString(context, "cityadid")))
			maps.put("cityid", HelpUtils.getString(context, "cityadid"));
		else
			maps.put("cityid", "1");

		// The sign is computed over the map as filled so far, so it must stay the last entry put;
		// a field added after this line is not covered by it.
		maps.put("sign", SignUtil.getInstance().getSign(maps));

		MyOKHttpclient.post(context, HttpUtils.DRAW_CODE_COUPON, maps, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LogUtils.e("content_优惠码", content.toString());
				YouhuiCodeBean bean = new Gson().fromJson(content.toString(), YouhuiCodeBean.class);
				// Only status 200 with result 1 counts as success: the message is shown, the
				// listener gets type 1, the keyboard is hidden and the dialog closes. Any other
				// reply shows the server message and leaves the dialog open for another try.
				if (bean.getStatus() == 200 && bean.getResult() == 1) {
					ToastUtils.show(context, bean.getMsg());
					mItemsOnClick.itemsOnClick(1);
					KeyboardUtils.hideSoftInput(et_input);
					dismiss();
				}else {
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
	 * Callback for the dialog's owner; the only value this class passes is 1, after a successful
	 * redemption.
	 */
	public interface ItemsOnClick {
		void itemsOnClick(int type);
	}

	private ItemsOnClick mItemsOnClick;

	public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
		this.mItemsOnClick = mItemsOnClick;
	}

}
