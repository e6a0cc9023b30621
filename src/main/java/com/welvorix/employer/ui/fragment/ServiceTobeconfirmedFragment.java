package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.adapter.ServiceTobeconfirmedAdapter;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.PhoneUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 服务订单-待服务：ORDER_LIST scene 3，分页下拉刷新；点击订单进入订单详情，订单按钮在详情页处理
 */
public class ServiceTobeconfirmedFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;

    private int pageNo = 1;
    private List<OrderlistBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private ServiceTobeconfirmedAdapter mAdapter;

    public static ServiceTobeconfirmedFragment newInstance() {
        Bundle args = new Bundle();
        ServiceTobeconfirmedFragment fragment = new ServiceTobeconfirmedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ORDER_LIST的scene：3 待服务
     */
    protected String getScene() {
        return "3";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ServiceTobeconfirmedAdapter(R.layout.item_service_tobeconfirmed);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mAdapter.setOnClickMyTextView(new ServiceTobeconfirmedAdapter.OnClickMyTextView() {
            @Override
            public void myTextViewClick(String data, OrderlistBean.DataBeanX.DataBean dataBean) {
                // 订单按钮的操作都在订单详情页
                openDetail(dataBean);
            }
        });
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getOrderList();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                getOrderList();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 每次显示（切到本标签、从详情页返回、登录后）都按当前用户重新加载第一页
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        pageNo = 1;
        getOrderList();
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
                    getMobile(bean.getId());
                    break;
            }
        }
    };

    /**
     * 订单详情：保洁订单（ordertype 1）与其他订单各有详情页，在主页面的栈上打开
     */
    private void openDetail(OrderlistBean.DataBeanX.DataBean bean) {
        if (!StringUtils.isFastDoubleClick()) {
            return;
        }
        ISupportFragment fragment;
        if ("1".equals(bean.getOrdertype())) {
            fragment = ServiceProcterDetailFragment.newInstance(bean.getId());
        } else {
            fragment = ServiceDetailFragment.newInstance(bean.getId());
        }
        ((MainFragment) getParentFragment().getParentFragment()).start(fragment);
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("scene", getScene());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单列表", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单列表", content);
                if (mAdapter == null || getView() == null) {
                    return;
                }
                OrderlistBean bean = new Gson().fromJson(content, OrderlistBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                        mList.addAll(bean.getData().getData());
                    } else if (pageNo > 1) {
                        // 没有更多，下次加载更多仍请求这一页
                        pageNo--;
                    }
                    mAdapter.setNewData(mList);
                    if (mList.isEmpty()) {
                        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.service_null, null));
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (pageNo > 1) {
                    pageNo--;
                } else if (mAdapter != null && getView() != null && mList.isEmpty()) {
                    mAdapter.setEmptyView(viewNowifi);
                    TextView retryText = viewNowifi.findViewById(R.id.retry_text);
                    retryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrderList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取阿姨电话并拨打
     */
    private void getMobile(String orderid) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String content) {
                super.onSuccess(i, content);
                LogUtils.e("content_获取阿姨电话接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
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
                super.onFailure(throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.cancelAllTimers();
        mAdapter = null;
        unbinder.unbind();
    }
}
