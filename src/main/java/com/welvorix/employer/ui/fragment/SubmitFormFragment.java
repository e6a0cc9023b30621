/*
 * Base for small single-entry submit pages. A subclass supplies the layout, the title and the
 * submit check. This class inflates and binds the layout, sets the title, routes back and submit
 * taps, and sends the request. onCreate reads orderIdStr from the "orderid" argument for
 * subclasses to use. postForm adds the login id, uuid and sign, chooses a plain post or a
 * multipart upload, shows a dialog until a reply or failure, calls onAnswered, and on success
 * shows a toast and pops this page.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 填写一项后提交的小页（申诉、发送合同、问题反馈）：返回与提交两个按钮，请求经 postForm 发出，成功后提示并返回。
 * 绑定见 SubmitFormFragment_ViewBinding，子类的绑定在它之上加自己的输入框。
 */
public abstract class SubmitFormFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * The order the page is about ("orderid"; 问题反馈 has none).
     */
    protected String orderIdStr;

    protected abstract int getLayoutId();

    protected abstract String getTitleStr();

    /**
     * 点了提交：检查输入，通过后 postForm
     */
    protected abstract void submit();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when there is no argument bundle or no "orderid" key.
            orderIdStr = getArguments().getString("orderid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here because titleText is only assigned when ButterKnife binds in
        // onCreateView.
        titleText.setText(getTitleStr());
    }

    @OnClick({R.id.title_back, R.id.submit_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.submit_text:
                submit();
                break;
        }
    }

    /**
     * 发出表单：mHashMap 是本页的参数，这里加上用户与 sign；成功时提示 okMsg（null 时提示回复的 msg）并返回，
     * 否则提示回复的 msg。name 用于日志
     */
    protected void postForm(String url, HashMap<String, String> mHashMap, final String name, final String okMsg) {
        // Passing null for files selects the plain post branch below.
        postForm(url, mHashMap, null, name, okMsg);
    }

    /**
     * 同上，files 不为 null 时连同文件（字段名 → 文件）以 multipart 发出
     */
    protected void postForm(String url, HashMap<String, String> mHashMap, Map<String, File> files, final String name, final String okMsg) {
        // The dialog is opened before the request and dismissed on both the success and the
        // failure path.
        showDialog();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // sign is computed after id and uuid are added and is put last; the caller's map is
        // changed in place.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_" + name, mHashMap.toString());
        JsonResponseHandler handler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_" + name + "接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // A reply counts as success only with status 200 and result 1; for example, status
                // 200 with result 0 shows the msg and the page stays open.
                boolean ok = bean.getStatus() == 200 && bean.getResult() == 1;
                // onAnswered runs before the toast and pop, so a subclass sees the outcome while
                // this page is still shown.
                onAnswered(ok);
                if (ok) {
                    // When okMsg is null the server's own msg is shown instead.
                    ToastUtils.show(mContext, okMsg != null ? okMsg : bean.getMsg());
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                // On failure there is no toast and no pop, so the page stays open.
                onAnswered(false);
            }
        };
        if (files == null) {
            MyOKHttpclient.post(mContext, url, mHashMap, handler);
        } else {
            // The multipart branch uses uploadFiles, which takes the files map and no context.
            MyOKHttpclient.uploadFiles(url, files, mHashMap, handler);
        }
    }

    /**
     * 回复已到（或请求失败），在提示与返回之前
     */
    protected void onAnswered(boolean ok) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
