/*
 * Generic pull-to-refresh list: subclasses supply the adapter, the request for a page and the
 * reply parsing. pageNo is 1-based. Load-more raises it before requesting, and it drops back when
 * a later page fails, errors or comes back empty, so the next load-more asks for the same page.
 * All pages are kept in the one mList given to the adapter. Replies that arrive after
 * onDestroyView, which clears mAdapter, are dropped.
 */
package com.welvorix.employer.ui.fragment;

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
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表页（订单、优惠券、阿姨）：下拉刷新重新加载第一页，上拉加载下一页（isPaged 为 false 时不分页）。
 * 子类给出适配器和一页的请求（getList，经 postPage 发出），回复在 onReply 里解析后交给 showPage / showError；
 * 列表为空显示 service_null，第一页请求失败显示无网络重试。绑定见 PagedListFragment_ViewBinding。
 */
public abstract class PagedListFragment<T, A extends BaseQuickAdapter<T, ?>> extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;

    /**
     * Page being requested. reload sets it to 1, and any value above 1 is undone when that page
     * fails or comes back empty.
     */
    protected int pageNo = 1;
    /**
     * Pages build up here; the adapter is handed this same list after each page.
     */
    protected List<T> mList = new ArrayList<>();
    protected A mAdapter;

    /**
     * 新建列表的适配器（并设好点击）
     */
    protected abstract A createAdapter();

    /**
     * 请求第 pageNo 页（postPage）
     */
    protected abstract void getList();

    /**
     * 解析回复，交给 showPage 或 showError；只在页面还在时调用
     */
    protected abstract void onReply(String content);

    protected int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    /**
     * 不分页的列表：上拉不加载
     */
    protected boolean isPaged() {
        // Subclasses return false to turn load-more into a no-op.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound here, so onViewCreated can use recycleview and smartrefreshlayout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created only after binding, because createAdapter may set up clicks that
        // reach the bound views.
        mAdapter = createAdapter();
        recycleview.setAdapter(mAdapter);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
                // The refresh animation closes after a fixed second, whether or not the reply has
                // arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isPaged()) {
                    // finishLoadMore(0) closes the footer at once with no request.
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                // The page is raised before the request; postPage and showPage lower it again on
                // failure or an empty page.
                pageNo++;
                getList();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 重新加载第一页
     */
    protected void reload() {
        pageNo = 1;
        getList();
    }

    /**
     * 发出一页的请求（mHashMap 已带 sign）；name 用于日志
     */
    protected void postPage(String url, HashMap<String, String> mHashMap, final String name) {
        LogUtils.e("mHashMap_" + name, mHashMap.toString());
        MyOKHttpclient.post(mContext, url, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_" + name, content);
                // A null mAdapter or view means the page is gone, so the reply is logged and
                // dropped.
                if (mAdapter == null || getView() == null) {
                    return;
                }
                onReply(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed later page only undoes the page step. A failed first page with nothing
                // listed shows viewNowifi as the empty view.
                if (pageNo > 1) {
                    pageNo--;
                } else if (mAdapter != null && getView() != null && mList.isEmpty()) {
                    mAdapter.setEmptyView(viewNowifi);
                    viewNowifi.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry asks again for the current pageNo, which is 1 here.
                            getList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 成功回复的一页（可为 null）：第一页替换列表，其后各页接在后面
     */
    protected void showPage(List<T> rows) {
        // Page one replaces what is listed; later pages are added after it.
        if (pageNo == 1) {
            mList.clear();
        }
        if (rows != null && rows.size() > 0) {
            mList.addAll(rows);
        } else if (pageNo > 1) {
            // 没有更多，下次加载更多仍请求这一页
            pageNo--;
        }
        // The adapter is handed the same mList every time, with the new rows included.
        mAdapter.setNewData(mList);
        if (mList.isEmpty()) {
            // The service_null view shows only when the list ends up empty after this page.
            mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.service_null, null));
        }
    }

    /**
     * 不成功的回复：提示，页码退回
     */
    protected void showError(String msg) {
        ToastUtils.show(mContext, msg);
        // A failed later page is undone so it can be tried again; page one stays 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mAdapter is the signal postPage checks to drop late replies.
        mAdapter = null;
        // Releases the bound views; the binding allows only one unbind.
        unbinder.unbind();
    }
}
