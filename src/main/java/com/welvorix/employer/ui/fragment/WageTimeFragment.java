package com.welvorix.employer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 工资详情：按天/按次订单
 */
public class WageTimeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.coupon_text)
    TextView couponText;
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
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            if ("4".equals(getArguments().getString("units"))) {
                unitWord = "次";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wage_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        titleText.setText("工资详情");
        getSalaryDetail();
    }

    @OnClick({R.id.title_back, R.id.gongzi_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.gongzi_linear:// 工资规则
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void setData(WageDataBean.DataBean mDataBean) {
        fulldayText.setText(count(mDataBean.getFullday()));
        workdayText.setText(count(mDataBean.getWorkday()));
        ordyovertimeText.setText(count(mDataBean.getOrdyovertime()));
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice()));
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiaoMoney.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
        // Rows for a difference paid later and for a refund show only when there is one.
        String bj = StringUtils.doubleTo2Num(mDataBean.getBjprice());
        ll_bjce.setVisibility(Double.parseDouble(bj) > 0 ? View.VISIBLE : View.GONE);
        bjce_text.setText(bj + "元");
        String refund = StringUtils.doubleTo2Num(mDataBean.getRefundprice());
        ll_tuikuan.setVisibility(Double.parseDouble(refund) > 0 ? View.VISIBLE : View.GONE);
        tv_tuikuan_money.setText(refund + "元");
    }

    private String count(String num) {
        return (TextUtils.isEmpty(num) ? "0" : num) + unitWord;
    }

    /**
     * 工资详情
     */
    private void getSalaryDetail() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_工资详情", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_SALARY_DETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_工资详情接口", content);
                if (titleText == null) {
                    return;
                }
                WageDataBean bean = new Gson().fromJson(content, WageDataBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    setData(bean.getData());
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
        unbinder.unbind();
    }
}
