/*
 * Shows the scene "3" orders through OrderListFragment with a ServiceTobeconfirmedAdapter. Both
 * row taps and the adapter's text-button callback go to openDetail, so no order action runs from
 * the list itself. The phone icon asks the server for the mobile number tied to the order and
 * dials it when a non-empty one comes back. Subclasses reuse all of this and change only the
 * scene. The adapter's timers are cancelled before the view is torn down.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.ServiceTobeconfirmedAdapter;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.PhoneUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 服务订单-待服务：ORDER_LIST scene 3，分页下拉刷新；点击订单进入订单详情，订单按钮在详情页处理
 */
public class ServiceTobeconfirmedFragment extends OrderListFragment<ServiceTobeconfirmedAdapter> {

    public static ServiceTobeconfirmedFragment newInstance() {
        Bundle args = new Bundle();
        ServiceTobeconfirmedFragment fragment = new ServiceTobeconfirmedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ORDER_LIST的scene：3 待服务
     */
    @Override
    protected String getScene() {
        return "3";
    }

    @Override
    protected ServiceTobeconfirmedAdapter createAdapter() {
        ServiceTobeconfirmedAdapter adapter = new ServiceTobeconfirmedAdapter(R.layout.item_service_tobeconfirmed);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        // The button's data string is ignored; only the bean is used, to open its detail.
        adapter.setOnClickMyTextView(new ServiceTobeconfirmedAdapter.OnClickMyTextView() {
            @Override
            public void myTextViewClick(String data, OrderlistBean.DataBeanX.DataBean dataBean) {
                // 订单按钮的操作都在订单详情页
                openDetail(dataBean);
            }
        });
        return adapter;
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            OrderlistBean.DataBeanX.DataBean bean = (OrderlistBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.item_linear:
                    openDetail(bean);
                    break;
                case R.id.phone_image:
                    // The number lookup is keyed on the order id from the tapped row.
                    getMobile(bean.getId());
                    break;
            }
        }
    };

    /**
     * 获取阿姨电话并拨打
     */
    private void getMobile(String orderid) {
        HashMap<String, String> mHashMap = new HashMap<>();
        // id and uuid come from the stored login bean. sign is computed from the map once id, uuid
        // and orderid are all in it, and is added last.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨电话接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // Dials only when the parsed body has status 200, result 1 and a non-empty mobile;
                // a success without a mobile does nothing, and any other reply shows the server's
                // msg.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMobile())) {
                        PhoneUtils.callPhone(mContext, bean.getData().getMobile());
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request goes only to the base handler; no message is shown.
                super.onFailure(throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Timers are cancelled before super.onDestroyView, so they stop together with the list's
        // views.
        mAdapter.cancelAllTimers();
        super.onDestroyView();
    }
}
