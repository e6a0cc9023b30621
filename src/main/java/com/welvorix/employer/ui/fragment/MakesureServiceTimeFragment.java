package com.welvorix.employer.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按天/按次订单：确认服务（入口 "1"，按钮 7）与解约（入口 "2"，按钮 11）；雇主确认实际服务天数（次数），
 * 随订单操作以 duration 上报
 */
public class MakesureServiceTimeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.makesure_sercive_text)
    TextView makesureSerciveText;
    @BindView(R.id.select_num_text)
    TextView selectNumText;
    @BindView(R.id.select_num_linear)
    LinearLayout selectNumLinear;
    @BindView(R.id.price_msg_type_text)
    TextView priceMsgTypeText;
    @BindView(R.id.price_type_text)
    TextView priceTypeText;
    @BindView(R.id.price_type_linear)
    LinearLayout priceTypeLinear;
    @BindView(R.id.cancle_sercive_text)
    TextView cancleSerciveText;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.tv_cuxiao_money)
    TextView tv_cuxiao_money;
    @BindView(R.id.wagerules_linear)
    LinearLayout wagerulesLinear;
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
    private long lastdate;
    /**
     * "4" counts visits (次), any other unit counts days (天).
     */
    private String unitWord = "天";

    private double price;
    private int bookedNum;
    /**
     * The count the employer confirms; sent as duration. 0 until the data arrives.
     */
    private int selectNum;

    private CountDownTimer countDownTimer;
    private PopupWindow mPopupWindow;

    public static MakesureServiceTimeFragment newInstance(String entry, String orderid, String units, long lastdate, String catename) {
        Bundle bundle = new Bundle();
        MakesureServiceTimeFragment fragment = new MakesureServiceTimeFragment();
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
            if ("4".equals(getArguments().getString("units"))) {
                unitWord = "次";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makesureservice_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        priceMsgTypeText.setText("次".equals(unitWord) ? "单次价格" : "日薪");
        if ("2".equals(entryStr)) {
            titleText.setText("解约");
            makesureSerciveText.setVisibility(View.GONE);
            cancleSerciveText.setVisibility(View.VISIBLE);
            promptOneText.setText("1.解约后雇佣合同即终止，阿姨将不再为您提供服务；");
            promptTwoText.setText("2.请选择阿姨实际服务的" + ("次".equals(unitWord) ? "次数" : "天数") + "，平台据此结算阿姨工资；");
            promptThreeText.setText("3.未服务部分的费用将原路退回到您的支付账户。");
        } else {
            titleText.setText("确认服务");
            promptOneText.setText("1.请选择阿姨实际服务的" + ("次".equals(unitWord) ? "次数" : "天数") + "；");
            promptTwoText.setText("2.超出预约的部分需补交差额，确认后平台将向阿姨支付工资；");
            promptThreeText.setText("3.如有疑问，您可联系客服或进行申诉。");
        }
        getConfData();
    }

    @OnClick({R.id.title_back, R.id.makesure_sercive_text, R.id.pay_text, R.id.cancle_sercive_text, R.id.select_num_linear, R.id.wagerules_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.select_num_linear:
                if (bookedNum > 0) {
                    showBottomPop();
                }
                break;
            case R.id.makesure_sercive_text:
            case R.id.pay_text:
                showMakeSureDialog("7");
                break;
            case R.id.cancle_sercive_text:
                showMakeSureDialog("11");
                break;
            case R.id.wagerules_linear:// 工资规则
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
        if (selectNum <= 0) {
            ToastUtils.show(mContext, "请选择实际服务" + ("次".equals(unitWord) ? "次数" : "天数"));
            return;
        }
        String msg;
        if ("11".equals(type)) {
            msg = "阿姨实际服务" + selectNum + unitWord + "，解约后雇佣合同即终止。确定要与阿姨解约吗？";
        } else {
            msg = "点击“是”后，即代表您确认阿姨已服务" + selectNum + unitWord + "，平台将支付阿姨本次服务的工资。如有问题，您可联系客服或进行申诉。";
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
        mHashMap.put("duration", String.valueOf(selectNum));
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
                        start(PayFragment.newInstance(orderIdStr, "5", catenameStr, false));
                    } else if (mMessageBean.getData() != null && !TextUtils.isEmpty(mMessageBean.getData().getId())) {
                        start(PayFragment.newInstance(mMessageBean.getData().getId(), "4", catenameStr, false));
                    } else {
                        start(MakesureServiceSuccessFragment.newInstance(orderIdStr, catenameStr, true, false));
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

        price = Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getPrice()));
        bookedNum = toInt(mDataBean.getFullday());
        int served = toInt(mDataBean.getWorkday());
        nameText.setText(TextUtils.isEmpty(mDataBean.getName()) ? catenameStr : mDataBean.getName());
        priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice()) + "元/" + unitWord);
        fulldayText.setText(bookedNum + unitWord);
        workdayText.setText(served + unitWord);
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiao_money.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
        // 解约 can't confirm more than was booked.
        int start = served > 0 ? served : bookedNum;
        setSelectNum("2".equals(entryStr) ? Math.min(start, bookedNum) : start);
    }

    /**
     * Shows the chosen count and what follows from it: the wage total, the part beyond the
     * booking and, when confirming, whether a difference has to be paid.
     */
    private void setSelectNum(int num) {
        selectNum = num;
        selectNumText.setText(num + unitWord);
        int over = Math.max(0, num - bookedNum);
        ordyovertimeText.setText(over + unitWord);
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(String.valueOf(price * num)));
        if (!"2".equals(entryStr)) {
            makesureSerciveText.setVisibility(over > 0 ? View.GONE : View.VISIBLE);
            payText.setVisibility(over > 0 ? View.VISIBLE : View.GONE);
            payText.setText("确认并支付差额¥" + StringUtils.doubleTo2Num(String.valueOf(price * over)));
        }
    }

    private static int toInt(String count) {
        try {
            return TextUtils.isEmpty(count) ? 0 : (int) Double.parseDouble(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1 .. booked for 解约; up to twice the booking when confirming (extra days are paid as a
     * difference).
     */
    private void showBottomPop() {
        View mPop = View.inflate(mContext, R.layout.seltct_date_pop, null);
        TextView cancle_text = mPop.findViewById(R.id.cancle_text);
        TextView makesure_text = mPop.findViewById(R.id.makesure_text);
        final WheelView wheelView = mPop.findViewById(R.id.date_wheelview);

        int max = "2".equals(entryStr) ? bookedNum : bookedNum * 2;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i + "");
        }
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(list);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        wheelView.setExtraText(unitWord, Color.parseColor("#999999"), 40, 80);

        mPopupWindow = new PopupWindow(mPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        makesure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object item = wheelView.getSelectionItem();
                if (item != null) {
                    setSelectNum(Integer.parseInt(item.toString()));
                }
                mPopupWindow.dismiss();
            }
        });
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
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        unbinder.unbind();
    }
}
