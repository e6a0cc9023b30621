/*
 * Shows the confirm-service screen for one order and sends the confirmation. After the enter
 * animation, getConfData posts the order id to GET_CONFDATA, and setData fills the duration,
 * price, coupon and promotion labels and may start a countdown. Tapping makesure_sercive_text
 * opens a prompt whose yes button calls setOrder with type "7". On success, the next screen is
 * PayFragment when the response carries a data id, and MakesureServiceSuccessFragment otherwise.
 * onDestroyView cancels the countdown timer, and onSupportVisible and onSupportInvisible together
 * fetch and then log a statistics message id.
 */
package com.welvorix.employer.ui.service.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.welvorix.employer.bean.ConfDataBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.fragment.PayFragment;
import com.welvorix.employer.utils.DialogPromptUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 确认完成服务
 */
public class MakesureServiceProcterFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.time_units_text)
    TextView timeUnitsText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.time_total_units_text)
    TextView timeTotalUnitsText;
    @BindView(R.id.time_total_text)
    TextView timeTotalText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.makesure_sercive_text)
    TextView makesureSerciveText;
    @BindView(R.id.coupon_text)
    TextView couponText;

    private String orderIdStr;
    private String catenameStr;
    @BindView(R.id.tv_cuxiao_money)
    TextView tvcuxiaoMoney;
    /**
     * Created only while null, the first time setData sees a positive remaining duration. It is
     * cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer;


    /**
     * Set in onSupportVisible and read in onSupportInvisible, which logs only when the id is
     * non-empty.
     */
    private String msgidStr;

    /**
     * orderid is sent with both requests. catename is only forwarded to whichever screen setOrder
     * opens next.
     */
    public static MakesureServiceProcterFragment newInstance(String orderid, String catename) {
        Bundle bundle = new Bundle();
        MakesureServiceProcterFragment fragment = new MakesureServiceProcterFragment();
        bundle.putString("orderid", orderid);
        bundle.putString("catename", catename);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            catenameStr = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makesureservice_procter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Loading starts here, after the transition ends, so the loading dialog and request begin once
     * the page has finished animating in.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        titleText.setText("确认服务");
        getConfData();
    }

    @OnClick({R.id.title_back, R.id.makesure_sercive_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Back is delegated to the activity so its normal back handling runs.
                _mActivity.onBackPressed();
                break;
            case R.id.makesure_sercive_text:
                showMakeSureDialog();
                break;
        }
    }

    //点击【确认完成】按钮时，弹出温馨提示确认框
    private void showMakeSureDialog() {
        new DialogPromptUtils(mContext)
                .builder()
                .setTitle("温馨提示")
                .setMsg("点击“确认”后，即代表您已确认保洁人员完成所有服务，平台将会支付保洁人员本次服务的工资。如有问题，您可联系客服或进行申诉，您的专属客服会第一时间处理。")
                .setCancleButton("否", new View.OnClickListener() {
                    // The no handler is empty, so no request is sent.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOrder("7");
                    }
                })
                .show();
    }


    /**
     * The sign is computed over id, uuid, orderid and type, so it must be put last; a field added
     * after it would not be covered by the sign. The ordertype value only changes which analytics
     * event is recorded: "7" or "11".
     */
    private void setOrder(String ordertype) {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", ordertype);
        if ("7".equals(ordertype)) {
            MobclickAgent.onEvent(mContext, "qrfuwu_1");
        } else if ("11".equals(ordertype)) {
            MobclickAgent.onEvent(mContext, "jieyue_1");
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单操作接口", content.toString());

                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Requires both status 200 and result 1. Any other combination shows the server's
                // msg as a toast and stays on this page.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    // A non-null data with a non-empty id opens PayFragment with that id, "4" and
                    // catename. A null data or an empty id opens MakesureServiceSuccessFragment
                    // for the same order.
                    if (mMessageBean.getData() != null && !TextUtils.isEmpty(mMessageBean.getData().getId())) {
                        start(PayFragment.newInstance(mMessageBean.getData().getId(), "4", catenameStr ,false));
                    } else {
                        start(MakesureServiceSuccessFragment.newInstance(orderIdStr, catenameStr, true,false));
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


    private void setData(ConfDataBean.DataBean mDataBean) {

        // The dates are treated as seconds, since the timer receives duration * 1000. For example,
        // lastdate 1700 and curdate 1640 give 60, which becomes a 60000 ms countdown ticking every
        // second.
        long duration = mDataBean.getLastdate() - mDataBean.getCurdate();
        if (duration > 0) {
            // If setData runs again while a timer exists, the old timer keeps running and no new
            // one is made.
            if (countDownTimer == null) {
                timeMakesureLinear.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(duration * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick shows the remaining milliseconds as formatted by
                        // TimeUtils.formatTimeDay.
                        timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the countdown row hides itself, the same result as
                        // the non-positive branch below.
                        timeMakesureLinear.setVisibility(View.GONE);
                    }
                }.start();

            }

        } else {
            timeMakesureLinear.setVisibility(View.GONE);
        }


        // For units "5" the layout's own labels stay and values get 小时. Any other value relabels
        // both rows and uses 平米.
        if (mDataBean.getUnits().equals("5")) {//计时
            timeText.setText(mDataBean.getDuration() + "小时");
            timeTotalText.setText(mDataBean.getTotalduration() + "小时");
        } else {//计面积
            timeUnitsText.setText("预约面积：");
            timeText.setText(mDataBean.getDuration() + "平米");
            timeTotalUnitsText.setText("实际工作面积");
            timeTotalText.setText(mDataBean.getTotalduration() + "平米");
        }

        // Each amount goes through doubleTo2Num. Coupon and promotion amounts get a leading minus
        // sign.
        priceText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice() ) + "元");
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice() ));
        couponText.setText("-" + StringUtils.doubleTo2Num(mDataBean.getCouponprice() ) + "元");
        tvcuxiaoMoney.setText("-" + StringUtils.doubleTo2Num(mDataBean.getPromotionprice() ) + "元");
    }
    /**
     * Sends type "1" and passes the data to setData only when status is 200 and result is 1;
     * otherwise the msg is toasted.
     */
    private void getConfData() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "1");
        // As in setOrder, the sign is added after every other field so it covers all of them.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取确认服务页数据", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONFDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取确认服务页数据接口", content.toString());

                ConfDataBean mConfDataBean = new Gson().fromJson(content.toString(), ConfDataBean.class);
                if (mConfDataBean.getStatus() == 200 && mConfDataBean.getResult() == 1) {
                    setData(mConfDataBean.getData());
                } else {
                    ToastUtils.show(mContext, mConfDataBean.getMsg());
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
        // The timer is cancelled before unbinding because its callbacks write to timeMakesureText
        // and timeMakesureLinear, which unbind sets to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // A new message id is fetched each time the page becomes visible, replacing the previous
        // one. The same fixed string is passed to both StatisticalUtils calls.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(),mLoginBean.getData().getUuid(), "5d7f26055328d08843000029");
    }
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A null or empty msgidStr skips the log call.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(),mLoginBean.getData().getUuid(), "5d7f26055328d08843000029",msgidStr);
        }
    }
}
