package com.welvorix.employer.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.service.fragment.MakesureServiceSuccessFragment;
import com.welvorix.employer.utils.DialogPromptUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 月嫂/育儿嫂等包月订单：确认服务（入口 "1"，按钮 7）与解约（入口 "2"，按钮 11）
 */
public class MakesureServiceFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.calendar_recycleview)
    RecyclerView calendarRecycleview;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.holidayovertime_text)
    TextView holidayovertimeText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.overprice_text)
    TextView overpriceText;
    @BindView(R.id.hoverprice_text)
    TextView hoverpriceText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.makesure_sercive_text)
    TextView makesureSerciveText;
    @BindView(R.id.price_msg_type_text)
    TextView priceMsgTypeText;
    @BindView(R.id.price_type_text)
    TextView priceTypeText;
    @BindView(R.id.cancle_sercive_text)
    TextView cancleSerciveText;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.price_type_linear)
    LinearLayout priceTypeLinear;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.tv_cuxiao_money)
    TextView tv_cuxiao_money;
    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;

    /**
     * "1" = 确认服务 (SET_ORDER type 7), "2" = 解约 (SET_ORDER type 11).
     */
    private String entryStr;
    private String orderIdStr;
    private String catenameStr;
    /**
     * The order's end (seconds) from the detail page; the reply's lastdate wins when it has one.
     */
    private long lastdate;

    private CountDownTimer countDownTimer;
    private BaseQuickAdapter<WageDataBean.DataBean.CalendarBean, BaseViewHolder> calendarAdapter;

    public static MakesureServiceFragment newInstance(String entry, String orderid, String units, long lastdate, String catename) {
        Bundle bundle = new Bundle();
        MakesureServiceFragment fragment = new MakesureServiceFragment();
        bundle.putString("entry", entry);
        bundle.putString("orderid", orderid);
        bundle.putString("units", units);
        bundle.putLong("lastdate", lastdate);
        bundle.putString("catename", catename);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entryStr = getArguments().getString("entry");
            orderIdStr = getArguments().getString("orderid");
            lastdate = getArguments().getLong("lastdate");
            catenameStr = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makesureservice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        if ("2".equals(entryStr)) {
            titleText.setText("解约");
            makesureSerciveText.setVisibility(View.GONE);
            cancleSerciveText.setVisibility(View.VISIBLE);
            promptOneText.setText("1.解约后雇佣合同即终止，阿姨将不再为您提供服务；");
            promptTwoText.setText("2.平台按实际出勤结算阿姨工资，需补交的差额请在解约后支付；");
            promptThreeText.setText("3.多付的工资将原路退回到您的支付账户。");
        } else {
            titleText.setText("确认服务");
            promptOneText.setText("1.请核对阿姨本期的出勤及加班情况；");
            promptTwoText.setText("2.确认后平台将按确认结果向阿姨发放本期工资；");
            promptThreeText.setText("3.如有疑问，您可联系客服或进行申诉。");
        }
        calendarRecycleview.setNestedScrollingEnabled(false);
        calendarRecycleview.setLayoutManager(new GridLayoutManager(mContext, 7));
        calendarAdapter = new BaseQuickAdapter<WageDataBean.DataBean.CalendarBean, BaseViewHolder>(R.layout.item_calendar_day) {
            @Override
            protected void convert(BaseViewHolder helper, WageDataBean.DataBean.CalendarBean item) {
                TextView dayText = helper.getView(R.id.day_text);
                // 1 出勤, 2 休息, 3 加班, 4 节假日加班; 0 = a day outside the service.
                String[] names = {"", "出勤", "休息", "加班", "节假日"};
                int[] colors = {Color.WHITE, Color.parseColor("#E8F5E9"), Color.parseColor("#EEEEEE"),
                        Color.parseColor("#FFF4E5"), Color.parseColor("#FDE3E1")};
                int type = item.getType() >= 0 && item.getType() < names.length ? item.getType() : 0;
                dayText.setText(item.getDay() + "\n" + names[type]);
                dayText.setBackgroundColor(colors[type]);
            }
        };
        calendarRecycleview.setAdapter(calendarAdapter);
        getConfData();
    }

    @OnClick({R.id.title_back, R.id.makesure_sercive_text, R.id.pay_text, R.id.cancle_sercive_text, R.id.gongzi_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.makesure_sercive_text:
            case R.id.pay_text:
                showMakeSureDialog("7");
                break;
            case R.id.cancle_sercive_text:
                showMakeSureDialog("11");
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

    private void showMakeSureDialog(final String type) {
        String msg;
        if ("11".equals(type)) {
            msg = "解约后雇佣合同即终止，平台将按阿姨的实际出勤结算工资。确定要与阿姨解约吗？";
        } else {
            msg = "点击“是”后，即代表您已确认阿姨本期的出勤情况，平台将按确认结果支付阿姨工资。如有问题，您可联系客服或进行申诉。";
        }
        new DialogPromptUtils(mContext)
                .builder()
                .setTitle("温馨提示")
                .setMsg(msg)
                .setCancleButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setMakesureButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOrder(type);
                    }
                })
                .show();
    }

    /**
     * 7: a returned id is the difference still owed (PayFragment scene 4), none = confirmed.
     * 11: the remaining wages are settled through PayFragment scene 5.
     */
    private void setOrder(final String type) {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", type);
        if ("7".equals(type)) {
            MobclickAgent.onEvent(mContext, "qrfuwu_1");
        } else {
            MobclickAgent.onEvent(mContext, "jieyue_1");
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单操作接口", content);
                MessageBean mMessageBean = new Gson().fromJson(content, MessageBean.class);
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    if ("11".equals(type)) {
                        start(PayFragment.newInstance(orderIdStr, "5", catenameStr, true));
                    } else if (mMessageBean.getData() != null && !TextUtils.isEmpty(mMessageBean.getData().getId())) {
                        start(PayFragment.newInstance(mMessageBean.getData().getId(), "4", catenameStr, true));
                    } else {
                        start(MakesureServiceSuccessFragment.newInstance(orderIdStr, catenameStr, true, true));
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    private void setData(WageDataBean.DataBean mDataBean) {
        long end = mDataBean.getLastdate() > 0 ? mDataBean.getLastdate() : lastdate;
        long duration = end - mDataBean.getCurdate();
        if (duration > 0 && countDownTimer == null) {
            timeMakesureLinear.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    timeMakesureLinear.setVisibility(View.GONE);
                }
            }.start();
        }

        nameText.setText(TextUtils.isEmpty(mDataBean.getName()) ? catenameStr : mDataBean.getName());
        dateText.setText(mDataBean.getDate());
        fulldayText.setText(days(mDataBean.getFullday()));
        workdayText.setText(days(mDataBean.getWorkday()));
        ordyovertimeText.setText(days(mDataBean.getOrdyovertime()));
        holidayovertimeText.setText(days(mDataBean.getHolidayovertime()));
        priceText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice()) + "元/月");
        overpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getOverprice()) + "元");
        hoverpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getHoverprice()) + "元");
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiao_money.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice()));

        // 补交差额 before 退款; neither shown when both are zero.
        boolean owes = Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getBjprice())) > 0;
        if (owes) {
            priceTypeLinear.setVisibility(View.VISIBLE);
            priceMsgTypeText.setText("需补交差额");
            priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getBjprice()) + "元");
        } else if (Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getRefundprice())) > 0) {
            priceTypeLinear.setVisibility(View.VISIBLE);
            priceMsgTypeText.setText("应退金额");
            priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getRefundprice()) + "元");
        } else {
            priceTypeLinear.setVisibility(View.GONE);
        }
        // Confirming with a difference owed leads on to payment, so the button says so.
        if (!"2".equals(entryStr)) {
            makesureSerciveText.setVisibility(owes ? View.GONE : View.VISIBLE);
            payText.setVisibility(owes ? View.VISIBLE : View.GONE);
        }

        if (mDataBean.getCalendar() != null && mDataBean.getCalendar().size() > 0) {
            calendarAdapter.setNewData(mDataBean.getCalendar());
        } else {
            calendarRecycleview.setVisibility(View.GONE);
        }
    }

    private static String days(String count) {
        return (TextUtils.isEmpty(count) ? "0" : count) + "天";
    }

    /**
     * 确认服务页数据 (type 2 = 阿姨订单)
     */
    private void getConfData() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "2");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取确认服务页数据", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONFDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取确认服务页数据接口", content);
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
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }
}
