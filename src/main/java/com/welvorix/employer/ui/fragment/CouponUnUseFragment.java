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
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.adapter.CouponUnUseAdapter;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 优惠券-未使用：GET_COUPON type 1，分页下拉刷新；"立即使用"回到首页。
 * CouponUseFragment（type 2）和 CouponExpireFragment（type 3）只换参数 type，沿用本页与其绑定。
 */
public class CouponUnUseFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;

    private String type;// 1未使用 2已使用 3已过期
    private int pageNo = 1;
    private List<CouponBean.DataBean> mList = new ArrayList<>();
    private CouponUnUseAdapter mAdapter;

    public static CouponUnUseFragment newInstance() {
        return withType(new CouponUnUseFragment(), "1");
    }

    static <T extends CouponUnUseFragment> T withType(T fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponUnUseAdapter(R.layout.item_coupon_unuse);
        mAdapter.setType(type);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean.DataBean bean = (CouponBean.DataBean) adapter.getData().get(position);
                // 只有未使用的券可以去使用；已使用、已过期的按钮只是标签
                if (view.getId() != R.id.tv_can_use || !"1".equals(type)) {
                    return;
                }
                if ("1".equals(bean.getIscanuse())) {
                    //回到首页下单
                    EventBus.getDefault().post(new CurremtItemEvent(0));
                    ((SupportFragment) getParentFragment()).popTo(MainFragment.class, false);
                } else {
                    ToastUtils.show(mContext, "该优惠券暂不可用");
                }
            }
        });
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getCouponList();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                getCouponList();
                refreshLayout.finishLoadMore(1000);
            }
        });
        pageNo = 1;
        getCouponList();
    }

    /**
     * 重新加载第一页（兑换码兑换成功后）
     */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        pageNo = 1;
        getCouponList();
    }

    /**
     * 获取我的优惠券
     */
    private void getCouponList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", type);
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_我的优惠券", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_COUPON, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_我的优惠券", content);
                if (mAdapter == null || getView() == null) {
                    return;
                }
                CouponBean bean = new Gson().fromJson(content, CouponBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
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
                            getCouponList();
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
