/*
 * Paged list of the user's coupons for one status. The type argument picks unused "1", used "2" or
 * expired "3", and the subclasses differ only in the value they pass through withType.
 * PagedListFragment drives the paging: reload runs on first view and from refresh, getList builds
 * the signed request for pageNo, and onReply sends parsed data to showPage or the server message
 * to showError. Only on the unused tab does a coupon's button lead back to the home tab.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.adapter.CouponUnUseAdapter;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 优惠券-未使用：GET_COUPON type 1，分页下拉刷新；"立即使用"回到首页。
 * CouponUseFragment（type 2）和 CouponExpireFragment（type 3）只换参数 type，沿用本页。
 */
public class CouponUnUseFragment extends PagedListFragment<CouponBean.DataBean, CouponUnUseAdapter> {

    /**
     * Set once in onCreate and then read by createAdapter, the click handler and getList.
     */
    private String type;// 1未使用 2已使用 3已过期

    public static CouponUnUseFragment newInstance() {
        return withType(new CouponUnUseFragment(), "1");
    }

    /**
     * Generic so each subclass gets its own type back from newInstance. It replaces any existing
     * arguments with a bundle holding only "type".
     */
    static <T extends CouponUnUseFragment> T withType(T fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key both fall back to "1", the unused tab.
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected CouponUnUseAdapter createAdapter() {
        CouponUnUseAdapter adapter = new CouponUnUseAdapter(R.layout.item_coupon_unuse);
        // Reads type, so this relies on onCreate having already run.
        adapter.setType(type);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean.DataBean bean = (CouponBean.DataBean) adapter.getData().get(position);
                // 只有未使用的券可以去使用；已使用、已过期的按钮只是标签
                if (view.getId() != R.id.tv_can_use || !"1".equals(type)) {
                    return;
                }
                if ("1".equals(bean.getIscanuse())) {
                    //回到首页下单
                    EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FIRST));
                    ((SupportFragment) getParentFragment()).popTo(MainFragment.class, false);
                } else {
                    ToastUtils.show(mContext, "该优惠券暂不可用");
                }
            }
        });
        return adapter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /**
     * 重新加载第一页（兑换码兑换成功后）
     */
    public void refresh() {
        // A null adapter means the list is not built yet. onViewCreated will load it anyway, so
        // skipping here loses nothing.
        if (mAdapter == null) {
            return;
        }
        reload();
    }

    /**
     * 获取我的优惠券
     */
    @Override
    protected void getList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", type);
        // pageNo comes from PagedListFragment and selects which page the server returns.
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        // The sign is computed from the map as filled so far, so it is added after every other
        // field.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        postPage(HttpUtils.GET_COUPON, mHashMap, "我的优惠券");
    }

    @Override
    protected void onReply(String content) {
        CouponBean bean = new Gson().fromJson(content, CouponBean.class);
        // Both status 200 and result 1 are needed. Any other reply shows the server's msg through
        // showError.
        if (bean.getStatus() == 200 && bean.getResult() == 1) {
            showPage(bean.getData());
        } else {
            showError(bean.getMsg());
        }
    }
}
