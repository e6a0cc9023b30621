/*
 * Shows the pay details of one settlement period of an order, fetched from the server. newInstance
 * stores orderid and salaryid as arguments, and onCreate copies them into fields.
 * onEnterAnimationEnd then sends both ids in a GET_SALARY_DETAIL request through the inherited
 * getWageData. setData, overridden from WageDataFragment, writes a DataBean's date, day counts and
 * amounts into the bound views. It uses the inherited count helper and several text views that are
 * declared higher in the class chain.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvorix.employer.R;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.utils.StringUtils;

import java.util.HashMap;

/**
 * 工资详情：包月订单的一个结算周期
 */
public class WageFragment extends WageDataFragment {

    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.holidayovertime_text)
    TextView holidayovertimeText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.overprice_text)
    TextView overpriceText;
    @BindView(R.id.hoverprice_text)
    TextView hoverpriceText;
    @BindView(R.id.tv_cuxiao_money)
    TextView tv_cuxiaoMoney;
    @BindView(R.id.ll_bjce)
    LinearLayout ll_bjce;
    @BindView(R.id.bjce_text)
    TextView bjce_text;
    @BindView(R.id.ll_tuikuan)
    LinearLayout ll_tuikuan;
    @BindView(R.id.tv_tuikuan_money)
    TextView tv_tuikuan_money;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;

    /**
     * Both ids stay null if the fragment was built without arguments, and are then put into the
     * request map as null values.
     */
    private String orderIdStr;
    private String salaryIdStr;

    /**
     * Use this rather than the constructor, so the two ids are kept in the arguments Bundle when
     * the system recreates the fragment.
     */
    public static WageFragment newInstance(String orderid, String salaryid) {
        Bundle bundle = new Bundle();
        WageFragment fragment = new WageFragment();
        bundle.putString("orderid", orderid);
        bundle.putString("salaryid", salaryid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            salaryIdStr = getArguments().getString("salaryid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wage;
    }

    /**
     * 工资详情（salaryid = 结算周期）
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // onCreate runs before the layout is inflated, so the title view can only be set from here
        // or later.
        titleText.setText("工资详情");
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("salaryid", salaryIdStr);
        getWageData(HttpUtils.GET_SALARY_DETAIL, mHashMap, "工资详情");
    }

    @Override
    protected void setData(WageDataBean.DataBean mDataBean) {
        dateText.setText(mDataBean.getDate());
        fulldayText.setText(count(mDataBean.getFullday(), "天"));
        workdayText.setText(count(mDataBean.getWorkday(), "天"));
        ordyovertimeText.setText(count(mDataBean.getOrdyovertime(), "天"));
        holidayovertimeText.setText(count(mDataBean.getHolidayovertime(), "天"));
        priceText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice()) + "元/月");
        overpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getOverprice()) + "元");
        hoverpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getHoverprice()) + "元");
        // Only the total takes a ¥ prefix; the coupon and promotion amounts below carry a leading
        // minus because they are deductions.
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice()));
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiaoMoney.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
        // Rows for a difference paid later and for a refund show only when there is one.
        String bj = StringUtils.doubleTo2Num(mDataBean.getBjprice());
        // The test parses the same formatted string that is displayed: "12.50" gives 12.5 and
        // shows the row, while "0.00" hides it with GONE, so the row takes no space.
        ll_bjce.setVisibility(Double.parseDouble(bj) > 0 ? View.VISIBLE : View.GONE);
        bjce_text.setText(bj + "元");
        String refund = StringUtils.doubleTo2Num(mDataBean.getRefundprice());
        ll_tuikuan.setVisibility(Double.parseDouble(refund) > 0 ? View.VISIBLE : View.GONE);
        tv_tuikuan_money.setText(refund + "元");
    }
}
