/*
 * Lists workers recommended for request nid as one unpaged list and lets the user book them.
 * getList posts the signed request, onReply shows the reply's data or its error message, and the
 * page reloads each time it becomes visible. A row's select_text reads "已预约" once the item's
 * isbook is 1, and tapping it then only shows a toast. Otherwise the tap calls bookAunt, which
 * posts the booking and reloads the list so the label changes. Tapping elsewhere on a row opens
 * the worker's detail page through the parent fragment, which must be a BaseFragment.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.AuntRecomBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.cate.adapter.SelectPersonRecomAdapter;
import com.welvorix.employer.ui.fragment.EmployeesDetailFragment;
import com.welvorix.employer.ui.fragment.PagedListFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 为您推荐：平台推荐的阿姨（GET_RECOMAUNT），需预约（BOOK_AUNT），平台会与用户联系
 */
public class SelectPersonRecommendedFragment extends PagedListFragment<AuntRecomBean.DataBean, SelectPersonRecomAdapter> {

    /**
     * Both values come from the arguments in onCreate and stay null without them. nid is sent with
     * every request, and catename only goes to the detail page.
     */
    private String nid;
    private String catename;

    public static SelectPersonRecommendedFragment newInstance(String nid, String catename) {
        Bundle args = new Bundle();
        SelectPersonRecommendedFragment fragment = new SelectPersonRecommendedFragment();
        args.putString("nid", nid);
        args.putString("catename", catename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nid = getArguments().getString("nid");
            catename = getArguments().getString("catename");
        }
    }

    @Override
    protected boolean isPaged() {
        // getList sends no page number, so the list arrives whole.
        return false;
    }

    @Override
    protected SelectPersonRecomAdapter createAdapter() {
        // In this anonymous subclass the base row is drawn first, then the button label is
        // replaced according to isbook; for example, isbook 0 gives "预约".
        SelectPersonRecomAdapter adapter = new SelectPersonRecomAdapter(R.layout.item_select_person) {
            @Override
            protected void convert(BaseViewHolder helper, AuntRecomBean.DataBean item) {
                super.convert(helper, item);
                helper.setText(R.id.select_text, item.getIsbook() == 1 ? "已预约" : "预约");
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on other child views are ignored here.
                if (view.getId() != R.id.select_text) {
                    return;
                }
                // A booked row gets a toast and no request, so no second booking request is sent
                // for that worker from this list.
                if (mAdapter.getData().get(position).getIsbook() == 1) {
                    ToastUtils.show(mContext, "已预约，平台会尽快与您联系");
                } else if (StringUtils.isFastDoubleClick()) {
                    bookAunt(mAdapter.getData().get(position).getHid());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((BaseFragment) getParentFragment()).start(EmployeesDetailFragment.newInstance("1", mAdapter.getData().get(position).getHid(), "", nid, catename));
            }
        });
        return adapter;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getList();
    }

    /**
     * 获取推荐的阿姨
     */
    @Override
    protected void getList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        // The sign covers the entries put above it, so new parameters belong before this line.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        postPage(HttpUtils.GET_RECOMAUNT, mHashMap, "推荐阿姨列表");
    }

    @Override
    protected void onReply(String content) {
        AuntRecomBean bean = new Gson().fromJson(content, AuntRecomBean.class);
        // Requires status 200 and result 1; bean.getData() is passed as it is, including when it
        // is null.
        if (bean.getStatus() == 200 && bean.getResult() == 1) {
            showPage(bean.getData());
        } else {
            showError(bean.getMsg());
        }
    }

    /**
     * 预约阿姨，成功后刷新列表（该行变为已预约）
     */
    private void bookAunt(String hid) {
        // The dialog is shown on this fragment and closed in both onSuccess and onFailure.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("hid", hid);
        // Signed over id, uuid, nid and hid; the sign entry itself is added last.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_预约阿姨", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.BOOK_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_预约阿姨", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // On success getList reloads the list, so the row's label turns to "已预约" once the
                // server reports isbook 1.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mContext, "预约成功，平台会尽快与您联系");
                    getList();
                } else {
                    // Any other reply shows the server's msg and leaves the list unchanged.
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
}
