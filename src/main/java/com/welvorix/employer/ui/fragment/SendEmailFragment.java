/*
 * Sends an order's electronic contract to an e-mail address. The address is checked against
 * Android's e-mail pattern, then the keyboard is hidden. The order id and address are posted
 * through the inherited postForm helper with a success message that names the address.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import butterknife.BindView;

import com.welvorix.employer.R;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 发送电子合同到邮箱
 */
public class SendEmailFragment extends SubmitFormFragment {

    @BindView(R.id.email_edit)
    EditText emailEdit;

    /**
     * The order id is stored under "orderid". submit sends orderIdStr, which this class never
     * assigns itself.
     */
    public static SendEmailFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        SendEmailFragment fragment = new SendEmailFragment();
        bundle.putString("orderid", orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_email;
    }

    @Override
    protected String getTitleStr() {
        return "发送合同";
    }

    /**
     * 发送合同邮件
     */
    @Override
    protected void submit() {
        String email = emailEdit.getText().toString().trim();
        // The address was trimmed, so surrounding spaces do not fail the match. An empty box fails
        // it and shows the toast, and nothing is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.show(mContext, "请输入正确的邮箱地址");
            return;
        }
        KeyboardUtils.hideSoftInput(_mActivity);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("email", email);
        postForm(HttpUtils.SEND_EMAIL, mHashMap, "发送合同邮件", "合同已发送至" + email);
    }
}
