/*
 * Collects free-text feedback and posts it, with a fixed platform value and the app's version
 * name, to the feedback endpoint through the inherited postForm helper. The submit button is
 * disabled while the request is out, and the onAnswered override turns it back on. The keyboard is
 * hidden when the user goes back and after a successful answer.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.employer.R;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 问题反馈：填写内容提交（ADD_FEEDBACK），成功后返回
 */
public class QuestionFeedbackFragment extends SubmitFormFragment {
    @BindView(R.id.content_edit)
    EditText contentEdit;

    public static QuestionFeedbackFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFeedbackFragment fragment = new QuestionFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_feedback;
    }

    @Override
    protected String getTitleStr() {
        return "问题反馈";
    }

    @OnClick({R.id.title_back, R.id.submit_text})
    @Override
    public void onViewClicked(View view) {
        // Only back hides the keyboard here. Every click, including submit, is then passed on to
        // the superclass handler.
        if (view.getId() == R.id.title_back) {
            KeyboardUtils.hideSoftInput(contentEdit);
        }
        super.onViewClicked(view);
    }

    /**
     * 提交反馈；回复的 msg 即提示
     */
    @Override
    protected void submit() {
        String content = contentEdit.getText().toString().trim();
        // The text was trimmed first, so a box holding only whitespace counts as empty and nothing
        // is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请输入反馈内容");
            return;
        }
        // The button stays disabled until onAnswered runs, which blocks a second submission while
        // this one is pending.
        submitText.setEnabled(false);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("content", content);
        // The platform is always sent as "1", and the version name is read from the app at send
        // time.
        mHashMap.put("platform", "1");
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        postForm(HttpUtils.ADD_FEEDBACK, mHashMap, "问题反馈", null);
    }

    @Override
    protected void onAnswered(boolean ok) {
        // The null check skips re-enabling when the bound button is no longer there.
        if (submitText != null) {
            submitText.setEnabled(true);
        }
        // The keyboard is hidden only when the answer is a success, so after a failure the user
        // can keep editing the text.
        if (ok) {
            KeyboardUtils.hideSoftInput(contentEdit);
        }
    }
}
