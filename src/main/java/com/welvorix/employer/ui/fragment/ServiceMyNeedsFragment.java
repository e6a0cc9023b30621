package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvorix.employer.ui.adapter.ServiceMyNeedsAdapter;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务订单-我的需求：ORDER_LIST scene 2，分页下拉刷新；点击需求进入匹配页，已取消/已结束的需求可重新发布或删除
 */
public class ServiceMyNeedsFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;

    private int pageNo = 1;
    private List<OrderlistBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private ServiceMyNeedsAdapter mAdapter;

    public static ServiceMyNeedsFragment newInstance() {
        Bundle args = new Bundle();
        ServiceMyNeedsFragment fragment = new ServiceMyNeedsFragment();
        fragment.setArguments(args);
        return fragment;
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
        mAdapter = new ServiceMyNeedsAdapter(R.layout.item_service_myneeds);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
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
            final OrderlistBean.DataBeanX.DataBean bean = (OrderlistBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.linear_item:
                    if (StringUtils.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", bean.getNid());
                        bundle.putString("cateid", bean.getCateid());
                        bundle.putString("catename", bean.getCatename());
                        bundle.putString("needstatus", String.valueOf(bean.getStatus().getId()));
                        getMainFragment().start(SelectPersonTwoFragment.newInstance(bundle));
                    }
                    break;
                case R.id.tv_btn://重新发布
                    if (StringUtils.isFastDoubleClick()) {
                        getMainFragment().start(AddNeedsFragment.newInstance(bean.getCateid(), bean.getCatename(), "1", bean.getNid()));
                    }
                    break;
                case R.id.tv_del:
                    new DialogUtils(mContext).builder().setTitle("删除需求")
                            .setMsg("确定要删除该需求吗？")
                            .setCancleButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).setMakesureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteNeed(bean.getNid());
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * 需求在主页面的栈上打开
     */
    private MainFragment getMainFragment() {
        return (MainFragment) getParentFragment().getParentFragment();
    }

    /**
     * 删除需求（SET_ORDER nid + type 8），成功后重新加载
     */
    private void deleteNeed(String nid) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("type", "8");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String content) {
                super.onSuccess(i, content);
                LogUtils.e("content_订单操作接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    pageNo = 1;
                    getOrderList();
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

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("scene", "2");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        unbinder.unbind();
    }
}
