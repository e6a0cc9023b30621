/*
 * Shared logic for the confirm-service and cancel pages, built on WageDataFragment. onCreate
 * copies the arguments built by arguments(), and onEnterAnimationEnd sets the title and buttons
 * from entryStr. The confirm, pay and cancel buttons each open a yes/no dialog whose text comes
 * from the subclass. Confirming posts SET_ORDER, with a reason popup first for a cancel, and the
 * reply decides whether PayFragment or the success page opens next. getConfData requests the page
 * data, and setData fills the fields both pages share and starts the confirm countdown once.
 * Subclasses supply isMonth, getMakeSureMsg and any extra order parameters.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.service.fragment.MakesureServiceSuccessFragment;
import com.welvorix.employer.utils.DialogPromptUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.JyOrderPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 确认服务（入口 "1"，按钮 7）与解约（入口 "2"，按钮 11）页的共同部分：入口参数、标题与按钮、确认倒计时、
 * 确认服务页数据、提示框与订单操作。包月订单见 MakesureServiceFragment，按天/按次见 MakesureServiceTimeFragment。
 */
public abstract class MakesureServiceBaseFragment extends WageDataFragment {

    @BindView(R.id.name_text)
    TextView nameText;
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
    protected String entryStr;
    protected String orderIdStr;
    protected String catenameStr;
    /**
     * The order's end (seconds) from the detail page; the reply's lastdate wins when it has one.
     */
    protected long lastdate;
    /**
     * "4" counts visits (次), any other unit counts days (天).
     */
    protected String unitWord = "天";

    /**
     * Created by the first setData call that finds time left and never replaced, so later setData
     * calls do not restart it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 包月订单（付款页与确认成功页按包月显示）
     */
    protected abstract boolean isMonth();

    /**
     * 提示框里的话（type 7 确认服务，11 解约）；null = 还不能提交（已提示）
     */
    protected abstract String getMakeSureMsg(String type);

    /**
     * 订单操作除用户、订单与 type 之外的参数
     */
    protected void putOrderParams(HashMap<String, String> mHashMap) {
    }

    /**
     * The arguments both pages' newInstance take.
     */
    static Bundle arguments(String entry, String orderid, String units, long lastdate, String catename) {
        // These keys are the ones onCreate reads back; there, units is turned into unitWord.
        Bundle bundle = new Bundle();
        bundle.putString("entry", entry);
        bundle.putString("orderid", orderid);
        bundle.putString("units", units);
        bundle.putLong("lastdate", lastdate);
        bundle.putString("catename", catename);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null ids and entry, lastdate 0, and
        // unitWord 天.
        if (getArguments() != null) {
            entryStr = getArguments().getString("entry");
            orderIdStr = getArguments().getString("orderid");
            lastdate = getArguments().getLong("lastdate");
            catenameStr = getArguments().getString("catename");
            unitWord = unitWord(getArguments().getString("units"));
        }
    }

    protected boolean isCancel() {
        // equals is called on the constant, so a null entry gives false and the page behaves as
        // the confirm page.
        return "2".equals(entryStr);
    }

    /**
     * 标题与按钮：解约时只有解约按钮
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        if (isCancel()) {
            titleText.setText("解约");
            // Only the cancel page changes the buttons; the confirm page keeps the visibility its
            // layout gives them.
            makesureSerciveText.setVisibility(View.GONE);
            cancleSerciveText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("确认服务");
        }
    }

    protected void setPrompts(String one, String two, String three) {
        promptOneText.setText(one);
        promptTwoText.setText(two);
        promptThreeText.setText(three);
    }

    @OnClick({R.id.title_back, R.id.makesure_sercive_text, R.id.pay_text, R.id.cancle_sercive_text, R.id.gongzi_linear, R.id.wagerules_linear})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm and pay both lead to order type 7; title_back, gongzi_linear and
            // wagerules_linear fall through to the superclass.
            case R.id.makesure_sercive_text:
            case R.id.pay_text:
                showMakeSureDialog("7");
                break;
            case R.id.cancle_sercive_text:
                showMakeSureDialog("11");
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }

    private void showMakeSureDialog(final String type) {
        String msg = getMakeSureMsg(type);
        // A null message means the subclass has already told the user why the order can't be
        // submitted, so no dialog opens.
        if (msg == null) {
            return;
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
                        // Type 7 posts at once with an empty reason and content; only type 11 asks
                        // for a reason first.
                        if (!"11".equals(type)) {
                            setOrder(type, "", "");
                            return;
                        }
                        // 解约先选理由（可另写说明）
                        new JyOrderPopupWindow(_mActivity, orderIdStr).setmItemsOnClick(new JyOrderPopupWindow.ItemsOnClick() {
                            @Override
                            public void itemsOnClick(String selectStr, String inputReasonStr) {
                                setOrder(type, selectStr, inputReasonStr);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 7: a returned id is the difference still owed (PayFragment scene 4), none = confirmed.
     * 11: the remaining wages are settled through PayFragment scene 5; reason and content are the
     * 解约 reason picked and the note typed in JyOrderPopupWindow.
     */
    private void setOrder(final String type, String reason, String content) {
        // The progress dialog shown here is dismissed in both onSuccess and onFailure.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", type);
        if ("11".equals(type)) {
            mHashMap.put("reason", reason);
            mHashMap.put("content", content);
        }
        // Subclass parameters are added before sign, so the signature covers them.
        putOrderParams(mHashMap);
        if ("7".equals(type)) {
            // One analytics event id is recorded for confirm and another for cancel.
            MobclickAgent.onEvent(mContext, "qrfuwu_1");
        } else {
            MobclickAgent.onEvent(mContext, "jieyue_1");
        }
        // The sign is computed over the map as it stands, so it has to be the last parameter
        // added.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单操作接口", content);
                MessageBean mMessageBean = new Gson().fromJson(content, MessageBean.class);
                // Success needs status 200 and result 1. Anything else shows the server's msg and
                // leaves the user on this page.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    if ("11".equals(type)) {
                        // A cancel always goes to payment scene 5 for this same order.
                        start(PayFragment.newInstance(orderIdStr, "5", catenameStr, isMonth()));
                    } else if (mMessageBean.getData() != null && !TextUtils.isEmpty(mMessageBean.getData().getId())) {
                        // The id returned by the server, not orderIdStr, is what scene 4 receives.
                        start(PayFragment.newInstance(mMessageBean.getData().getId(), "4", catenameStr, isMonth()));
                    } else {
                        // If no id comes back, nothing more is owed and the confirm is complete.
                        start(MakesureServiceSuccessFragment.newInstance(orderIdStr, catenameStr, true, isMonth()));
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure only the dialog closes, and the user can press the button
                // again.
                dismissDialog();
            }
        });
    }

    /**
     * 确认服务页数据 (type 2 = 阿姨订单)
     */
    protected void getConfData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "2");
        // The request goes through the inherited getWageData, with this endpoint and a log label.
        getWageData(HttpUtils.GET_CONFDATA, mHashMap, "获取确认服务页数据");
    }

    /**
     * 两种页共有的几栏：确认倒计时、名称与优惠；子类先调用它再填自己的几栏
     */
    @Override
    protected void setData(WageDataBean.DataBean mDataBean) {
        long end = mDataBean.getLastdate() > 0 ? mDataBean.getLastdate() : lastdate;
        // Times are in seconds. For example, end 10800 and curdate 7200 give 3600 s, which becomes
        // a 3600000 ms timer ticking once per second.
        long duration = end - mDataBean.getCurdate();
        // If zero or less time is left, no timer starts and the countdown row keeps the visibility
        // its layout gives it.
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
        // An empty name in the reply falls back to the category name passed in.
        nameText.setText(TextUtils.isEmpty(mDataBean.getName()) ? catenameStr : mDataBean.getName());
        // The coupon and promotion amounts are shown with a leading minus, as discounts.
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice()) + "元");
        tv_cuxiao_money.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice()) + "元");
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled so that no later tick or finish writes to views after the view is
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
