/*
 * Shows the service categories in a single-column list and opens the next screen when a row is
 * tapped. onCreateView inflates and binds the views. onViewCreated sets up the list and adapter
 * and starts getSelectCate. That request's callback either fills mAdapter or, on failure, shows
 * the no-network view as the adapter's empty view, with a retry that repeats the request. The row
 * listener reads the tapped CateBean.DataBean from the adapter and branches on the app-wide city
 * flag and the item's action. onDestroyView releases the bindings made in onCreateView.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CateBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.CateAdapter;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 选择服务分类（首页“快速雇佣”和“分类”入口）：点击分类与分类页相同，保洁类进入保洁服务列表，其他进入发布需求
 */
public class CateSelectFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are usable only between those two calls.
     */
    Unbinder unbinder;

    private CateAdapter mAdapter;

    /**
     * The arguments bundle stays empty; the fragment takes no parameters.
     */
    public static CateSelectFragment newInstance() {
        Bundle args = new Bundle();
        CateSelectFragment fragment = new CateSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cateselect, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("选择服务");
        // A grid with a span count of 1 lays items out as a plain vertical list, one category per
        // row.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 1));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_devider_line_cate);
        divider.setDrawable(drawable);
        recycleview.addItemDecoration(divider);
        // Each new view gets a fresh adapter, so rows appear only after getSelectCate's reply
        // arrives.
        mAdapter = new CateAdapter(R.layout.item_cate);
        recycleview.setAdapter(mAdapter);
        // The listener field is set up in the instance initializer, so it already exists when it
        // is attached here.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
        getSelectCate();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        _mActivity.onBackPressed();
    }

    /**
     * 获取分类
     */
    private void getSelectCate() {
        // The sign is computed while the map holds only platform and is then added under "sign",
        // so the signed content does not include the sign itself.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                LogUtils.e("content_获取分类", content);
                // Gson throws JsonSyntaxException on malformed content, and nothing here catches
                // it.
                CateBean dataBean = new Gson().fromJson(content, CateBean.class);
                // Both status 200 and result 1 are required; any other combination shows the
                // server's msg as a toast and leaves the list as it was.
                if (dataBean.getStatus() == 200 && dataBean.getResult() == 1) {
                    mAdapter.setNewData(dataBean.getData());
                } else {
                    ToastUtils.show(mContext, dataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // viewNowifi comes from BaseFragment; as the empty view it takes the place of the
                // blank list.
                mAdapter.setEmptyView(viewNowifi);
                TextView retryText = viewNowifi.findViewById(R.id.retry_text);
                // Each failure sets a new listener on the same retry text, replacing the previous
                // one, and a tap re-runs the whole request, signing included.
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getSelectCate();
                    }
                });
            }
        });
    }

    /**
     * 点击分类：同分类页，城市未开通时提示
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read before the view id is checked; the cast assumes the adapter holds
            // the list set from CateBean.getData().
            CateBean.DataBean cateBean = (CateBean.DataBean) adapter.getData().get(position);
            if (view.getId() == R.id.cate_linear) {
                // While this flag is false, no tap navigates anywhere; only the toast is shown.
                if (AppContext.isAllOpendCity) {
                    // Navigation also requires StringUtils.isFastDoubleClick() to return true for
                    // this tap.
                    if (cateBean != null && StringUtils.isFastDoubleClick()) {
                        // Action "1" opens CateProcterFragment without arguments; any other
                        // action, null included, opens AddNeedsFragment with the category's id and
                        // name.
                        if ("1".equals(cateBean.getAction())) {
                            start(CateProcterFragment.newInstance());
                        } else {
                            start(AddNeedsFragment.newInstance(cateBean.getId(), cateBean.getName(), "0", ""));
                        }
                    }
                } else {
                    ToastUtils.show(mContext, "你选择的城市未开通服务，请重新选择城市");
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
