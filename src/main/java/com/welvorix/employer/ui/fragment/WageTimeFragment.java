/*
 * Shows the pay details of a day-based or visit-based order. newInstance puts orderid and a units
 * value into the arguments. onCreate reads the order id and turns the units value into the word
 * shown after each count. onEnterAnimationEnd requests GET_SALARY_DETAIL with only the order id
 * and no settlement-period id. setData then fills the counts, the total and the deductions, and
 * shows the difference and refund rows only for positive amounts.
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
 * 工资详情：按天/按次订单
 */
public class WageTimeFragment extends WageDataFragment {

    @BindView(R.id.tv_cuxiao_money)
    TextView tv_cuxiaoMoney;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;
    @BindView(R.id.ll_bjce)
    LinearLayout ll_bjce;
    @BindView(R.id.bjce_text)
    TextView bjce_text;
    @BindView(R.id.ll_tuikuan)
    LinearLayout ll_tuikuan;
    @BindView(R.id.tv_tuikuan_money)
    TextView tv_tuikuan_money;

    private String orderIdStr;
    /**
     * "4" counts visits (次), any other unit counts days (天).
     */
    private String unitWord = "天";

    public static WageTimeFragment newInstance(String orderid, String units) {
        Bundle bundle = new Bundle();
        WageTimeFragment fragment = new WageTimeFragment();
        bundle.putString("orderid", orderid);
        bundle.putString("units", units);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, unitWord keeps its default 天 and orderIdStr stays null.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            // unitWord(...) here is a method inherited from the class chain; only the word it
            // returns is kept in the field of the same name.
            unitWord = unitWord(getArguments().getString("units"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wage_time;
    }

    /**
     * 工资详情
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        titleText.setText("工资详情");
        HashMap<String, String> mHashMap = new HashMap<>();
        // Unlike WageFragment, this request sends no salaryid.
        mHashMap.put("orderid", orderIdStr);
        getWageData(HttpUtils.GET_SALARY_DETAIL, mHashMap, "工资详情");
    }

    @Override
    protected void setData(WageDataBean.DataBean mDataBean) {
        // The same unit word labels all three counts; this view fills no date, no holiday-overtime
        // count and no per-unit prices.
        fulldayText.setText(count(mDataBean.getFullday(), unitWord));
        workdayText.setText(count(mDataBean.getWorkday(), unitWord));
        ordyovertimeText.setText(count(mDataBean.getOrdyovertime(), unitWord));
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice()));
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiaoMoney.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
        // Rows for a difference paid later and for a refund show only when there is one.
        String bj = StringUtils.doubleTo2Num(mDataBean.getBjprice());
        // A formatted amount of "0.00" parses to 0 and hides the row; any positive value shows it.
        ll_bjce.setVisibility(Double.parseDouble(bj) > 0 ? View.VISIBLE : View.GONE);
        bjce_text.setText(bj + "元");
        String refund = StringUtils.doubleTo2Num(mDataBean.getRefundprice());
        ll_tuikuan.setVisibility(Double.parseDouble(refund) > 0 ? View.VISIBLE : View.GONE);
        tv_tuikuan_money.setText(refund + "元");
    }
}
