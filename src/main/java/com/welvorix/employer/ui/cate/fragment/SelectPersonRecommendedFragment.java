package com.welvorix.employer.ui.cate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.AuntRecomBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.cate.adapter.SelectPersonRecomAdapter;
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
 * 为您推荐：平台推荐的阿姨（GET_RECOMAUNT），需预约（BOOK_AUNT），平台会与用户联系
 */
public class SelectPersonRecommendedFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;

    private String nid;
    private SelectPersonRecomAdapter mAdapter;
    /**
     * 列表各行阿姨的 hid，行序同列表
     */
    private List<String> hidList = new ArrayList<>();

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
        }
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
        mAdapter = new SelectPersonRecomAdapter(R.layout.item_select_person) {
            @Override
            protected void convert(BaseViewHolder helper, AuntRecomBean.DataBean item) {
                super.convert(helper, item);
                helper.setText(R.id.select_text, item.getIsbook() == 1 ? "已预约" : "预约");
            }
        };
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() != R.id.select_text || position >= hidList.size()) {
                    return;
                }
                if (mAdapter.getData().get(position).getIsbook() == 1) {
                    ToastUtils.show(mContext, "已预约，平台会尽快与您联系");
                } else if (StringUtils.isFastDoubleClick()) {
                    bookAunt(hidList.get(position));
                }
            }
        });
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAuntList();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(0);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getAuntList();
    }

    /**
     * 获取推荐的阿姨
     */
    private void getAuntList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_推荐阿姨列表", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_RECOMAUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_推荐阿姨列表", content);
                if (mAdapter == null || getView() == null) {
                    return;
                }
                AuntRecomBean bean = new Gson().fromJson(content, AuntRecomBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    List<AuntRecomBean.DataBean> list = new ArrayList<>();
                    hidList = new ArrayList<>();
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());
                        hidList = SelectPersonMateFragment.hidsOf(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("data"));
                    }
                    mAdapter.setNewData(list);
                    if (list.isEmpty()) {
                        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.service_null, null));
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (mAdapter != null && getView() != null && mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(viewNowifi);
                    viewNowifi.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAuntList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 预约阿姨，成功后刷新列表（该行变为已预约）
     */
    private void bookAunt(String hid) {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("hid", hid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_预约阿姨", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.BOOK_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_预约阿姨", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mContext, "预约成功，平台会尽快与您联系");
                    getAuntList();
                } else {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        unbinder.unbind();
    }
}
