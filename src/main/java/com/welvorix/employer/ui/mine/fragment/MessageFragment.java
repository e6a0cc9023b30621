/*
 * Shows the signed-in user's message list with pull-to-refresh and load-more paging, and marks
 * messages read either one at a time or all at once. onViewCreated creates the lists and the
 * refresh listener, attaches the adapter and fetches page 1. onRefresh and onLoadMore move pageNo
 * and call getMessageList, whose reply appends rows to mList and rolls pageNo back when a page
 * brings nothing. Every request posts the login id, uuid and platform plus call-specific keys,
 * signed over everything put before "sign". Tapping a row's examine area opens an order detail
 * screen and marks that message read, while the header action marks all read and then forces a
 * refresh.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.MessageListBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.mine.adapter.MessageAdapter;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Page that getMessageList asks for, starting at 1; onLoadMore raises it before a request, and
     * an empty or failed later page lowers it again so the next pull asks for the same page.
     */
    private int pageNo = 1;
    private MessageAdapter mAdapter;
    /**
     * Rows of the latest successful page reply only; it is not what the adapter shows.
     */
    private List<MessageListBean.DataBeanX.DataBean> mTempList;
    /**
     * Every row loaded since the last refresh, in page order; onRefresh empties it and each
     * non-empty page reply appends to it, and the adapter is always handed this list.
     */
    private List<MessageListBean.DataBeanX.DataBean> mList;

    /**
     * The arguments bundle is empty; the screen takes no parameters.
     */
    public static MessageFragment newInstance() {

        Bundle bundle = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_refresh, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound views; after that
        // they are null, which late reply callbacks must allow for.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("消息中心");
        // Must run before getMessageList, because it creates mList and mTempList, which the reply
        // handler writes into.
        initRefresh();
        mAdapter = new MessageAdapter(R.layout.item_message);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Offline, the list shows viewNowifi, whose retry text starts autoRefresh; that goes
        // through onRefresh to reset to page 1 and fetch again. The fetch below is sent whether or
        // not the network is up.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            mAdapter.setEmptyView(viewNowifi);
            TextView retry_text = viewNowifi.findViewById(R.id.retry_text);
            retry_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smartrefreshlayout.autoRefresh();
                }
            });
        }
        getMessageList();
    }

    /**
     * Handles taps on child views inside a row; position indexes the adapter's data, which is
     * mList.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MessageListBean.DataBeanX.DataBean bean = (MessageListBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.examine_linear:
                    if (bean != null) {
                        if (bean.getParameters() != null) {
                            // An order type of exactly "1" opens ServiceProcterDetailFragment; any
                            // other value, including an empty one, opens ServiceDetailFragment,
                            // both with the same order id.
                            if (!TextUtils.isEmpty(bean.getParameters().getParameters().getOrdertype()) && bean.getParameters().getParameters().getOrdertype().equals("1")) {
                                start(ServiceProcterDetailFragment.newInstance(bean.getParameters().getParameters().getOrderid()));
                            } else {
                                start(ServiceDetailFragment.newInstance(bean.getParameters().getParameters().getOrderid()));
                            }
                        }
                    }
                    //标记单条消息已读
                    readMessage(bean.getId());
                    // The row is flagged read locally at once, without waiting for the server, and
                    // the whole list is redrawn; a rejected server call only shows a toast and
                    // does not undo the flag.
                    bean.setIsread(1);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Both ids are routed here; red_allmessage_text has no field of its own and is bound only for
     * this click.
     */
    @OnClick({R.id.title_back, R.id.red_allmessage_text})
    public void onViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.red_allmessage_text:
                //标记全部消息已读
                readAllMessage();
                break;
        }
    }

    /**
     * 标记全部消息已读
     */
    private void readAllMessage() {
        // Posts to the same endpoint as readMessage, but sends type "1" where readMessage sends a
        // msgid.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("platform", "1");
        map.put("type", "1");
        // The sign is computed over the keys already in the map, so any new parameter must be put
        // before this line to be covered by it.
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.READ_MESSAGE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_标记消息已读", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs both status 200 and result 1; any other reply shows the server's
                // msg as a toast.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    // A successful read-all reloads the list through autoRefresh. That runs
                    // onRefresh, which resets to page 1 and clears the old rows. A reply arriving
                    // after the view was destroyed has no list left to reload.
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.autoRefresh();
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 标记单条消息已读
     */
    private void readMessage(String msgId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("platform", "1");
        // msgId is the id of the row tapped in the examine handler.
        map.put("msgid", msgId);
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.READ_MESSAGE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_标记消息已读", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Only a rejected reply is reported; on success nothing changes, since the click
                // handler already marked the row.
                if (mMessageBean.getStatus() != 200 || mMessageBean.getResult() != 1) {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("platform", "1");
        // page and limit pick one slice of the list; limit is AppConfig.pageSize on every call.
        map.put("page", String.valueOf(pageNo));
        map.put("limit", AppConfig.pageSize);
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.MESSAGE_LIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取消息中心数据接口", content.toString());
                MessageListBean mMessageBean = new Gson().fromJson(content.toString(), MessageListBean.class);
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    //判断数据进行展示
                    if (mMessageBean.getData() != null && mMessageBean.getData().getData().size() > 0) {
                        mTempList.clear();
                        // mList took the previous page's rows through addAll, so clearing that
                        // older list leaves mList untouched; mTempList then points at this reply's
                        // list.
                        mTempList = mMessageBean.getData().getData();
                        mList.addAll(mTempList);
                        mAdapter.setNewData(mList);
                    } else {
                        //为空
                        mAdapter.setNewData(mList);
                        // The message_null view shows only while mList has no rows, that is, an
                        // empty first page; on a later empty page the rows already loaded stay
                        // visible.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
                        mAdapter.setEmptyView(view);
                        // Undoes the increment from onLoadMore; for example, page 3 comes back
                        // empty, pageNo drops to 2, and the next load-more asks for 3 again. Page
                        // 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                } else {
                    // A rejected reply is treated like an empty page, with the server's msg shown
                    // as a toast as well.
                    mAdapter.setNewData(mList);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
                    mAdapter.setEmptyView(view);
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The empty view replaces the list only when the first load fails with nothing
                // shown and the network is up; offline, the no-network view keeps its retry. A
                // failed later page keeps the rows already loaded.
                if (pageNo == 1 && mList.size() == 0 && NetWorkUtils.isNetworkConnected(mContext)) {
                    mAdapter.setNewData(mList);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
                    mAdapter.setEmptyView(view);
                }

                // The same rollback as for an empty page, so a failed load-more is retried with
                // the same page number.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    private void initRefresh() {
        // Both lists are created once per view here, before any reply can touch them.
        mTempList = new ArrayList<>();
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(manager);

        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and drops every loaded row before fetching,
                // so the reply rebuilds the list from scratch.
                pageNo = 1;
                mList.clear();
                getMessageList();
                // The header closes after a fixed 1000 ms delay rather than when the reply
                // arrives, so a slow reply can land after the spinner is gone.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment comes first so getMessageList sends the new page; the reply
                // handler lowers it again if that page is empty or fails.
                pageNo++;
                getMessageList();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Set from ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and detaches their click listeners; a second call throws, as the
        // binding's unbind shows.
        unbinder.unbind();
    }

}
