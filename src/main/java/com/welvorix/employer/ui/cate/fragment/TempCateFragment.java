/*
 * Shows a single-column list of service categories fetched from the server and opens the next
 * screen when a category row is tapped. onViewCreated sets the title, builds the RecyclerView and
 * its adapter, then sends the request; a good response fills CateAdapter, while a failed request
 * or having no network at start shows viewNowifi, whose retry text sends the request again. Taps
 * pass through onItemclickListener, which checks the city flag and a click guard before it starts
 * CateProcterFragment or AddNeedsFragment on the parent MainFragment. onSupportVisible gets a
 * statistics message id for a logged-in user, and onSupportInvisible reports it through addLog.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseMainFragment;
import com.welvorix.employer.bean.CateBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.adapter.CateAdapter;
import com.welvorix.employer.ui.fragment.AddNeedsFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TempCateFragment extends BaseMainFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Created in initRecycle; getSelectCate's callbacks and the offline check both use it, so it
     * must exist before either runs.
     */
    private CateAdapter mAdapter;
    /**
     * Filled only for a logged-in user; while it is null or empty, onSupportInvisible sends no
     * log.
     */
    private String msgidStr;

    public static TempCateFragment newInstance() {
        Bundle args = new Bundle();
        TempCateFragment fragment = new TempCateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cateselect, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobclickAgent.onEvent(mContext, "fenlei_ye");
        titleText.setText("服务分类");
        // INVISIBLE rather than GONE keeps the button's space, so the title keeps its place in the
        // bar.
        titleBack.setVisibility(View.INVISIBLE);
        // initRecycle must come before getSelectCate and the offline check, since both use
        // mAdapter.
        initRecycle();
        getSelectCate();

        // The request has already been sent even when offline; the empty view is set now so the
        // retry text shows at once instead of after the failure callback.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            mAdapter.setEmptyView(viewNowifi);
            TextView retryText = viewNowifi.findViewById(R.id.retry_text);
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSelectCate();
                }
            });
        }
    }

    private void initRecycle() {
        // A grid with a span count of 1 lays rows out like a vertical list.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 1));
        recycleview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_devider_line_cate);
        divider.setDrawable(drawable);

        recycleview.addItemDecoration(divider);
        mAdapter = new CateAdapter(R.layout.item_cate);
        recycleview.setAdapter(mAdapter);
        // A child-click listener fires only for child views that CateAdapter registers, not for
        // taps on the whole row.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
    }


    /**
     * 获取选择的分类
     */
    private void getSelectCate() {
        Map<String, String> mHashMap = new HashMap<>();
        // The sign is computed from the map before the "sign" key is added, so the signed input
        // holds only platform.
        mHashMap.put("platform", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                LogUtils.e("content_获取分类", content.toString());
                CateBean dataBean = new Gson().fromJson(content.toString(), CateBean.class);
                // The list is replaced only when status is 200 and result is 1; any other pair
                // shows the server's msg as a toast and leaves the current list as it is.
                if (dataBean.getStatus() == 200 && dataBean.getResult() == 1) {
                    mAdapter.setNewData(dataBean.getData());

                } else {
                    ToastUtils.show(mContext, dataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Each failure sets the no-network view again and replaces the retry listener, so
                // repeated failures do not stack listeners.
                mAdapter.setEmptyView(viewNowifi);
                TextView retryText = viewNowifi.findViewById(R.id.retry_text);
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
     * 点击发布需求事件
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's bean is read by position before the view id is checked, so any registered
            // child click fetches it.
            CateBean.DataBean cateBean = (CateBean.DataBean) adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.cate_linear:
                    // When the city flag is false, no navigation happens for any category and only
                    // the toast is shown.
                    if (AppContext.isAllOpendCity) {
                        // Navigation goes ahead only when isFastDoubleClick returns true.
                        if (cateBean != null && StringUtils.isFastDoubleClick()) {
                            // An action of "1" opens CateProcterFragment without passing the
                            // category; any other value, null included, opens AddNeedsFragment
                            // with the id, the name, "0" and "".
                            if ("1".equals(cateBean.getAction())) {
                                ((MainFragment) getParentFragment()).start(CateProcterFragment.newInstance());
                            } else {
                                ((MainFragment) getParentFragment()).start(AddNeedsFragment.newInstance(cateBean.getId(), cateBean.getName(), "0", ""));
                            }

                        }

                    } else {
                        ToastUtils.show(mContext, "你选择的城市未开通服务，请重新选择城市");
                    }
                    break;
            }
        }
    };


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The user is reloaded on every visibility change, so the ids passed on reflect the
        // current login.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
        if (isLogin) {
            msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "YOUR_STATISTICS_APP_ID");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // msgidStr is not cleared after logging, so it keeps its last value until onSupportVisible
        // sets it again.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "YOUR_STATISTICS_APP_ID", msgidStr);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, and it clears the bound view fields that the earlier callbacks use.
        unbinder.unbind();
    }
}
