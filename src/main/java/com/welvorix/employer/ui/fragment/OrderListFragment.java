/*
 * Shared base for the service-order tabs, each giving an ORDER_LIST scene. Every time the tab
 * becomes visible it rereads the logged-in user and reloads page one. getList builds a signed
 * request that postPage sends, and onReply parses the reply into showPage or showError. openDetail
 * picks a detail page by order type and pushes it on the main fragment. confirmDelete asks first,
 * then sends SET_ORDER type 8 and reloads on success.
 */
package com.welvorix.employer.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 服务订单的标签页：ORDER_LIST 按 scene 分页；每次显示（切到本标签、从详情页返回、登录后）都按当前用户重新加载第一页。
 * 订单与需求在主页面的栈上打开。
 */
public abstract class OrderListFragment<A extends BaseQuickAdapter<OrderlistBean.DataBeanX.DataBean, ?>>
        extends PagedListFragment<OrderlistBean.DataBeanX.DataBean, A> {

    /**
     * ORDER_LIST的scene：2 我的需求 3 待服务 4 服务中 5 已完成
     */
    protected abstract String getScene();

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The user is reread before reload, because getList and delete both read id and uuid from
        // mLoginBean.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        reload();
    }

    /**
     * 获取订单列表
     */
    @Override
    protected void getList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("scene", getScene());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // The sign is computed after every other parameter is in the map; anything added later
        // would not be covered.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        postPage(HttpUtils.ORDER_LIST, mHashMap, "订单列表");
    }

    @Override
    protected void onReply(String content) {
        OrderlistBean bean = new Gson().fromJson(content, OrderlistBean.class);
        // Success needs both status 200 and result 1; anything else shows the server's msg.
        if (bean.getStatus() == 200 && bean.getResult() == 1) {
            // A missing data block is passed as null, which on page one clears the list and shows
            // the empty view.
            showPage(bean.getData() == null ? null : bean.getData().getData());
        } else {
            showError(bean.getMsg());
        }
    }

    MainFragment getMainFragment() {
        // The cast assumes this tab sits two fragment levels below MainFragment.
        return (MainFragment) getParentFragment().getParentFragment();
    }

    /**
     * 订单详情：保洁订单（ordertype 1）与其他订单各有详情页
     */
    void openDetail(OrderlistBean.DataBeanX.DataBean bean) {
        // It proceeds only when isFastDoubleClick() returns true.
        if (!StringUtils.isFastDoubleClick()) {
            return;
        }
        ISupportFragment fragment;
        if ("1".equals(bean.getOrdertype())) {
            fragment = ServiceProcterDetailFragment.newInstance(bean.getId());
        } else {
            fragment = ServiceDetailFragment.newInstance(bean.getId());
        }
        // Details go on MainFragment's stack, not this tab's.
        getMainFragment().start(fragment);
    }

    /**
     * 确认后删除订单或需求（SET_ORDER type 8；key 为 orderid 或 nid），成功后重新加载
     */
    void confirmDelete(String title, String msg, final String key, final String value) {
        new DialogUtils(mContext).builder().setTitle(title)
                .setMsg(msg)
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button sends the request; cancel does nothing more.
                delete(key, value);
            }
        }).show();
    }

    private void delete(String key, String value) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // key is the parameter name the caller gives, orderid or nid, so one call serves both
        // orders and requirements.
        mHashMap.put(key, value);
        mHashMap.put("type", "8");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Reloading from page one drops the deleted row.
                    reload();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure adds nothing past the base handler, so this code shows no
                // message of its own.
                super.onFailure(throwable);
            }
        });
    }
}
