package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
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
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 问题反馈：填写内容提交（ADD_FEEDBACK），成功后返回
 */
public class QuestionFeedbackFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.submit_text)
    TextView submitText;
    Unbinder unbinder;

    public static QuestionFeedbackFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFeedbackFragment fragment = new QuestionFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("问题反馈");
    }

    @OnClick({R.id.title_back, R.id.submit_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                KeyboardUtils.hideSoftInput(contentEdit);
                _mActivity.onBackPressed();
                break;
            case R.id.submit_text:
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mContext, "请输入反馈内容");
                    return;
                }
                submit(content);
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submit(String content) {
        submitText.setEnabled(false);
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("content", content);
        mHashMap.put("platform", "1");
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_问题反馈", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ADD_FEEDBACK, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_问题反馈", content);
                if (submitText != null) {
                    submitText.setEnabled(true);
                }
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                ToastUtils.show(mContext, bean.getMsg());
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    KeyboardUtils.hideSoftInput(contentEdit);
                    pop();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                if (submitText != null) {
                    submitText.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
