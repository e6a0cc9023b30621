package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.welvorix.employer.R;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 申诉：填写理由并提交，结果显示在订单详情的投诉信息中
 */
public class ComplaintsFragment extends SubmitFormFragment {

    @BindView(R.id.content_edit)
    EditText contentEdit;

    public static ComplaintsFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        ComplaintsFragment fragment = new ComplaintsFragment();
        bundle.putString("orderid", orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaints;
    }

    @Override
    protected String getTitleStr() {
        return "申诉";
    }

    /**
     * 提交申诉
     */
    @Override
    protected void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写申诉理由");
            return;
        }
        KeyboardUtils.hideSoftInput(_mActivity);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("content", content);
        postForm(HttpUtils.ADD_APPEAL, mHashMap, "提交申诉", "申诉已提交");
    }
}
