/*
 * Runs the payment screen for one order. The arguments give the order id, scene and cleaning id,
 * and onCreate starts a ten-minute countdown. After the enter animation the fragment registers
 * with EventBus and loads the price and the offered payment methods. The pay button posts a signed
 * order request, and its reply goes either to the WeChat builder or to the Alipay SDK on a
 * background thread. Both routes end in paySyncNotify: WeChat through a WeixinPay event and Alipay
 * through mHandler. A paid status opens the success fragment, and every failure path re-enables
 * the pay button.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.GetPayTypeBean;
import com.welvorix.employer.bean.PayOrderBean;
import com.welvorix.employer.bean.PayResult;
import com.welvorix.employer.bean.PaySyncnotifyBean;
import com.welvorix.employer.eventbus.WeixinPay;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.service.fragment.PayFollowBaoJieSucceedFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.wxapi.WXPayUtils;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayprocterFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.weixin_isselect_image)
    ImageView weixinIsselectImage;
    @BindView(R.id.weixin_linear)
    LinearLayout weixinLinear;
    @BindView(R.id.zhifubao_isselect_image)
    ImageView zhifubaoIsselectImage;
    @BindView(R.id.zhifubao_linear)
    LinearLayout zhifubaoLinear;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.date_wheelview)
    WheelView dateWheelview;
    /**
     * Kept from ButterKnife.bind in onCreateView so that onDestroyView can clear the bindings
     * again.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_cs_tip)
    TextView tvCsTip;
    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @BindView(R.id.ll_more_pay_way)
    LinearLayout llMorePayWay;

    /**
     * Set to true only by setPayType, when the pay-type list holds an "alipay" key, and read by
     * the more-ways click. It stays false until that reply has arrived.
     */
    boolean ishasZfb = false;

    /**
     * "2" means WeChat and "1" means Alipay, as set by the row clicks. The default "2" means
     * WeChat is used unless the Alipay row is chosen, and payOrder's reply branches on the value.
     */
    private String paytypeStr = "2";

    private String orderId, sceneStr, cleaningId;
    /**
     * Started in onCreate and cancelled in onDestroyView.
     */
    private TimeCount time;
    private long timeLong;

    /**
     * The three values are stored under the keys that onCreate reads back, so the key strings must
     * match in both places.
     */
    public static PayprocterFragment newInstance(String orderid, String scene, String cleaningId) {
        Bundle args = new Bundle();
        PayprocterFragment fragment = new PayprocterFragment();
        args.putString("orderid", orderid);
        args.putString("scene", scene);
        args.putString("cleaningid", cleaningId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderid");
            sceneStr = getArguments().getString("scene");
            cleaningId = getArguments().getString("cleaningid");
        }
        // 10 分钟支付倒计时
        time = new TimeCount(600000L, 1000L);
        // The timer counts 600000 ms in 1000 ms steps. onTick rewrites the remaining time on each
        // step and onFinish switches the pay button to its reorder label.
        time.start();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_procter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        MobclickAgent.onEvent(mContext, "zhifu_ye");
        // Registration happens here rather than in onCreate, so WeixinPay events are only received
        // after the enter animation. For that reason onDestroyView checks isRegistered before it
        // unregisters.
        EventBus.getDefault().register(this);

        titleText.setText("支付");

        // The two requests are sent independently and neither waits for the other. getPayPrice
        // sends the paytypeStr current at this moment, which is normally still the default "2".
        getPayPrice();
        setPayType();
    }

    /**
     * 设置支持的支付方式
     */
    private void setPayType() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
        // sign is put last, after every other parameter. The map passed to getSign therefore holds
        // exactly the fields being sent apart from sign itself.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());


        MyOKHttpclient.post(mActivity, HttpUtils.GET_PAY_TYPE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取平台支付方式接口", content.toString());
                // A reply arriving after the view was destroyed has no rows left to show.
                if (weixinLinear == null) {
                    return;
                }
                GetPayTypeBean bean = new Gson().fromJson(content.toString(), GetPayTypeBean.class);
                // Both status 200 and result 1 are required; any other reply only shows the
                // server's msg as a toast.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    boolean ishasWx = false;

                    // A list with the keys weixinpay and alipay sets both flags and, having two
                    // entries, shows the more-ways row. A list with only alipay hides that row,
                    // hides WeChat and selects Alipay. A null or empty list leaves the more-ways
                    // row as the layout has it.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            //获取是否有微信支付
                            if ("weixinpay".equals(bean.getData().get(i).getKey())) {
                                ishasWx = true;
                            }
                            //获取是否有支付宝支付
                            if ("alipay".equals(bean.getData().get(i).getKey())) {
                                ishasZfb = true;
                            }
                        }
                        //设置更多支付方式是否隐藏
                        if (bean.getData().size() >= 2) {
                            llMorePayWay.setVisibility(View.VISIBLE);
                        } else {
                            llMorePayWay.setVisibility(View.GONE);
                        }
                    }

                    if (ishasWx) {
                        weixinLinear.setVisibility(View.VISIBLE);
                    } else {
                        weixinLinear.setVisibility(View.GONE);
                        // Without WeChat, Alipay is shown and chosen at once.
                        if (ishasZfb) {
                            zhifubaoLinear.setVisibility(View.VISIBLE);
                            // Passing the row to the click handler reuses its branch, which sets
                            // paytypeStr to "1" and swaps the selection icons.
                            onViewClicked(zhifubaoLinear);
                        }
                    }
                } else {
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    @OnClick({R.id.title_back, R.id.weixin_linear, R.id.zhifubao_linear, R.id.pay_text, R.id.ll_more_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_more_pay_way:
                // The Alipay row is revealed only if the server listed it. The more-ways row hides
                // itself after one tap either way.
                if (ishasZfb) {
                    zhifubaoLinear.setVisibility(View.VISIBLE);
                } else {
                    zhifubaoLinear.setVisibility(View.GONE);
                }
                llMorePayWay.setVisibility(View.GONE);
                break;
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.weixin_linear:
                paytypeStr = "2";
                weixinIsselectImage.setImageResource(R.mipmap.icon_pay_select);
                zhifubaoIsselectImage.setImageResource(R.mipmap.icon_pay_unselect);
                break;
            case R.id.zhifubao_linear:
                paytypeStr = "1";
                weixinIsselectImage.setImageResource(R.mipmap.icon_pay_unselect);
                zhifubaoIsselectImage.setImageResource(R.mipmap.icon_pay_select);
                break;
            case R.id.pay_text:
                // When the countdown finishes, onFinish puts exactly this text on the button, so a
                // tap after that leaves the screen instead of paying.
                if ("重新下单".equals(payText.getText().toString())) {
                    _mActivity.onBackPressed();
                    return;
                }

                if ("2".equals(paytypeStr)) {
                    // The button stays disabled until an outcome arrives, which keeps a second tap
                    // from starting another payment. payOrder, WeixinPay, mHandler and
                    // paySyncNotify re-enable it on their failure paths.
                    payText.setEnabled(false);
                    payOrder();
                } else {
                    payText.setEnabled(false);
                    payOrder();
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private void weixinPay(PayOrderBean.DataBean dataBean) {
        // Every field comes unchanged from the paydata of the PAY_ORDER reply. The result is not
        // returned here; it arrives later as a WeixinPay event.
        new WXPayUtils.WXPayBuilder()
                .setAppId(dataBean.getPaydata().getAppid())
                .setPartnerId(dataBean.getPaydata().getPartnerid())
                .setPrepayId(dataBean.getPaydata().getPrepayid())
                .setPackageValue(dataBean.getPaydata().getPackageX())
                .setNonceStr(dataBean.getPaydata().getNoncestr())
                .setTimeStamp(dataBean.getPaydata().getTimestamp())
                .setSign(dataBean.getPaydata().getSign())
                .build()
                .toWXPayNotSign(mContext);
    }

    /**
     * 微信支付结果的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeixinPay(WeixinPay event) {
        // Only the exact type "SUCCESS" leads to the server check; any other type just lets the
        // user tap pay again.
        if (event.getType().equals("SUCCESS")) {
            LogUtils.e("微信", "成功了的回调");
            paySyncNotify();
        } else {
            payText.setEnabled(true);
        }
    }

    /**
     * This message code ties the result posted by the Alipay thread to the matching branch in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // An SDK success only starts the server sync; the success screen opens
                        // only if that sync reports paystatus "1".
                        paySyncNotify();
                    } else if (payText != null) {
                        // A result arriving after the view was destroyed has no button left to
                        // enable.
                        payText.setEnabled(true);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void aliPay(PayOrderBean.DataBean payOrderBean) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread and hands the result back through mHandler.
                Map<String, String> result = alipay.payV2(payOrderBean.getPaydata().getAlipaydoman(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    private void requestPermission() {
        // Pays at once when both permissions are already granted. Otherwise it asks for them, and
        // the flow continues in onRequestPermissionsResult with the same request code.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            payOrder();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array, which Android returns when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length == 0) {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            // A single denied permission is enough to stop the payment.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }

            // 支付宝立即支付
            payOrder();
        }
    }

    /**
     * 发起订单支付
     */
    private void payOrder() {
        // showDialog is paired with dismissDialog in both the success and the failure callback.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        // cleaningid is added only when the scene is "8". getPayPrice and paySyncNotify follow the
        // same rule, so all three requests carry the same order fields.
        if ("8".equals(sceneStr)) {
            mHashMap.put("cleaningid", cleaningId);
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();

                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean bean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // paytypeStr is read when the reply arrives, so it reflects whichever row is
                    // selected at that moment.
                    if ("2".equals(paytypeStr)) {
                        weixinPay(bean.getData());
                    } else {
                        aliPay(bean.getData());
                    }
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                payText.setEnabled(true);
            }
        });
    }

    /**
     * 订单支付同步通知
     */
    private void paySyncNotify() {
        // Asks the server for the order's pay status once a client SDK has reported success.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        mHashMap.put("scene", sceneStr);
        if ("8".equals(sceneStr)) {
            mHashMap.put("cleaningid", cleaningId);
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单支付同步通知", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();

                LogUtils.e("content_订单支付同步通知接口", content.toString());
                PaySyncnotifyBean bean = new Gson().fromJson(content.toString(), PaySyncnotifyBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if ("1".equals(bean.getData().getPaystatus())) {
                        // start pushes the success fragment with the pay type used and the
                        // server's data.
                        start(PayFollowBaoJieSucceedFragment.newInstance(paytypeStr, bean.getData()));
                    } else {
                        payText.setEnabled(true);
                        ToastUtils.show(mContext, "支付失败，请重试");
                    }
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                payText.setEnabled(true);
            }
        });
    }

    /**
     * 获取订单支付金额
     */
    private void getPayPrice() {

        // Sends the same PAY_ORDER request as payOrder but reads only the orderprice from the
        // reply.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        if ("8".equals(sceneStr)) {
            mHashMap.put("cleaningid", cleaningId);
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单支付接口", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();

                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean bean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // orderprice is parsed with Double.valueOf before it is formatted. A value
                    // that is not numeric throws NumberFormatException here.
                    priceText.setText(StringUtils.doubleToString(Double.valueOf(bean.getData().getOrderprice())));
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field. The reply handlers check weixinLinear or payText
        // for null to detect a destroyed view.
        unbinder.unbind();
        if (time != null) {
            // Cancelling stops further ticks, which would otherwise write to views that are now
            // null.
            time.cancel();
        }
        // 视图已解绑，不再接收支付回调
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * As an inner class it reaches the fragment's view fields directly.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时总时间
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Runs about once per second with the remaining milliseconds.
            tvRemainingTime.setText("支付倒计时： " + TimeUtils.formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvRemainingTime.setText("支付超时");
            // The button is relabelled and enabled even if a payment had disabled it.
            // onViewClicked compares against exactly this label text.
            payText.setText("重新下单");
            payText.setEnabled(true);
            tvCsTip.setVisibility(View.VISIBLE);
        }
    }
}
