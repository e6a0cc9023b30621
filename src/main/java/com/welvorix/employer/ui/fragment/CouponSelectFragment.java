/*
 * Shows the coupon list handed in by the order page and returns the user's choice as a fragment
 * result. The arguments carry a copy of the list. onCreate restores it, and onViewCreated feeds it
 * to a CouponUnUseAdapter set to type "1". Tapping a usable coupon's button or the "no coupon" row
 * both end in backWith, which stores the result bundle and pops. The back arrow leaves without
 * setting any result.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.ui.adapter.CouponUnUseAdapter;
import com.welvorix.employer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券：列出下单页传入的可用优惠券，选中一张或"不使用优惠券"后带结果返回
 */
public class CouponSelectFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.no_use_text)
    TextView noUseText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    Unbinder unbinder;

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when no coupons were
     * passed.
     */
    private List<CouponBean.DataBean> mCouponData = new ArrayList<>();

    public static CouponSelectFragment newInstance(List<CouponBean.DataBean> couponData) {
        Bundle args = new Bundle();
        CouponSelectFragment fragment = new CouponSelectFragment();
        // Copied into an ArrayList so it can be stored as a Serializable. Later changes to the
        // caller's list do not reach this page.
        args.putSerializable("data", new ArrayList<>(couponData));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved list is used only when arguments exist and contain "data". Otherwise the empty
        // default stays.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            mCouponData = (List<CouponBean.DataBean>) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("选择优惠券");
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        CouponUnUseAdapter adapter = new CouponUnUseAdapter(R.layout.item_coupon_unuse);
        // Uses the same adapter mode as the unused-coupon tab.
        adapter.setType("1");
        recycleview.setAdapter(adapter);
        adapter.setNewData(mCouponData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean.DataBean bean = (CouponBean.DataBean) adapter.getData().get(position);
                // Only the button child selects a coupon. Clicks on other children are ignored.
                if (view.getId() != R.id.tv_can_use) {
                    return;
                }
                // Only an iscanuse value of exactly "1" may be chosen. Anything else, including
                // null, shows a toast and stays on the page.
                if (!"1".equals(bean.getIscanuse())) {
                    ToastUtils.show(mContext, "该优惠券暂不可用");
                    return;
                }
                // subtprice is parsed as a double and truncated: "15.80" becomes 15.0, then 15,
                // then "15". A non-numeric value throws NumberFormatException.
                String money = String.valueOf(Double.valueOf(bean.getSubtprice()).intValue());
                // The display text for that example is "-15元". The raw whole-yuan amount goes in
                // coupon_money.
                backWith("-" + money + "元", bean.getId(), bean.getDrawid(), money);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.no_use_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Leaves through the activity, so no fragment result is set for this path.
                _mActivity.onBackPressed();
                break;
            case R.id.no_use_text:
                // Four empty strings are the "no coupon" signal that backWith documents.
                backWith("", "", "", "");
                break;
        }
    }

    /**
     * 带所选优惠券返回下单页（全为空 = 不使用）
     */
    private void backWith(String showText, String couponId, String drawId, String couponMoney) {
        Bundle bundle = new Bundle();
        bundle.putString("show_text", showText);
        bundle.putString("coupon_id", couponId);
        bundle.putString("draw_id", drawId);
        bundle.putString("coupon_money", couponMoney);
        // The result is stored before pop, so it is in place when this page leaves the stack.
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
