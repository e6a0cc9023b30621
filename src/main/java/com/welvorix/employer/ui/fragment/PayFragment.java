/*
 * Shows the amount owed on one order, lets the user pay it through WeChat or Alipay, and then asks
 * the server to confirm the payment before moving to a success screen. onCreate reads the
 * arguments written by newInstance, and onViewCreated requests the order price and the list of
 * enabled payment types. Tapping pay disables the button and posts the chosen paytypeStr to the
 * pay-order endpoint, whose reply starts either the WeChat SDK or Alipay on a background thread.
 * Both routes end in paySyncNotify: WeChat arrives through a WeixinPay event and Alipay through
 * mHandler. Their failure paths turn the pay button back on.
 */
package com.welvorix.employer.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.welvorix.employer.ui.service.fragment.MakesureServiceSuccessFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.wxapi.WXPayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PayFragment extends BaseFragment {

    /**
     * ButterKnife assigns these fields in onCreateView and the unbinder resets them in
     * onDestroyView, so they hold views only between those two calls.
     */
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
    /**
     * The order id and the scene come from the arguments and are sent with every order request and
     * with the sync notice.
     */
    private String orderIdStr;
    private String sceneStr;
    /**
     * Tags the Message that carries the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    Unbinder unbinder;
    /**
     * The selected method is sent as paytype. "2" is chosen by the WeChat row and routed to
     * weixinPay, and "1" is chosen by the Alipay row. It starts as WeChat.
     */
    private String paytypeStr = "2";
    /**
     * 更多支付方式
     */
    @BindView(R.id.ll_more_pay_way)
    LinearLayout llMorePayWay;
    /**
     * 温馨提示
     */
    @BindView(R.id.prompt_text)
    TextView promptText;
    /**
     * Shown in the warning text, and passed on with isMonth to the success screen.
     */
    private String catenameStr;
    private boolean isMonth;

    /**
     * @param orderid  订单id
     * @return A new instance of fragment PayFragment.
     */
    public static PayFragment newInstance(String orderid, String scene, String catename, boolean isMonth) {
        // The values go into the arguments Bundle, which the platform keeps when it recreates the
        // fragment; onCreate reads them back under the same keys.
        Bundle args = new Bundle();
        PayFragment fragment = new PayFragment();
        args.putString("orderid", orderid);
        args.putString("scene", scene);
        args.putString("catename", catename);
        args.putBoolean("isMonth", isMonth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three strings stay null and isMonth stays false.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            sceneStr = getArguments().getString("scene");
            catenameStr = getArguments().getString("catename");
            isMonth = getArguments().getBoolean("isMonth");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pay, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so WeixinPay events are only received
        // while the view exists.
        EventBus.getDefault().register(this);
        //支付页面
        MobclickAgent.onEvent(mContext, "zhifu_ye");
        titleText.setText("支付差额工资");
        // The back arrow is hidden but stays wired to onBackPressed through onViewClicked.
        titleBack.setVisibility(View.INVISIBLE);
        getOrderMsg();
        promptText.setText("请勿与" + catenameStr + "私下交易，私下交易无法享受售后保障，且会造成您的资金风险。");
        setPayType();
    }

    /**
     * 获取平台支付方式
     */
    private void setPayType() {
        // The request is signed over id, uuid and platform. getSign runs before its result is put,
        // so the sign is not part of its own input.
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mActivity, HttpUtils.GET_PAY_TYPE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取平台支付方式接口", response.toString());
                // A reply arriving after the view was destroyed has no rows left to show.
                if (weixinLinear == null) {
                    return;
                }
                // Only status 200 together with result 1 counts as success; any other reply shows
                // the server's message.
                GetPayTypeBean getPayTypeBean = new Gson().fromJson(response.toString(), GetPayTypeBean.class);
                if (getPayTypeBean.getStatus() == 200 && getPayTypeBean.getResult() == 1) {
                    boolean hasWeiChat = false;
                    if (getPayTypeBean.getData() != null && getPayTypeBean.getData().size() > 0) {

                        // Every entry is scanned, so the order of entries does not matter and a
                        // repeated key changes nothing. ishasZfb is a field and stays true for
                        // later taps on the more row.
                        for (int i = 0; i < getPayTypeBean.getData().size(); i++) {
                            if ("weixinpay".equals(getPayTypeBean.getData().get(i).getKey())) {
                                hasWeiChat = true;
                            }
                            if ("alipay".equals(getPayTypeBean.getData().get(i).getKey())) {
                                ishasZfb = true;
                            }
                        }

                        // Two or more methods reveal the more row. For example, weixinpay plus
                        // alipay shows it, while weixinpay alone hides it. A null or empty list
                        // leaves the row as the layout set it.
                        if (getPayTypeBean.getData().size() >= 2) {
                            llMorePayWay.setVisibility(View.VISIBLE);
                        } else {
                            llMorePayWay.setVisibility(View.GONE);
                        }
                    }
                    // With WeChat available, the default paytypeStr of "2" already matches, so no
                    // row is selected here.
                    if (hasWeiChat) {

                        weixinLinear.setVisibility(View.VISIBLE);
                    } else {
                        weixinLinear.setVisibility(View.GONE);
                        // Without WeChat, Alipay is shown and chosen at once.
                        if (ishasZfb) {
                            zhifubaoLinear.setVisibility(View.VISIBLE);
                            // Calling the click handler directly sets paytypeStr to "1" and swaps
                            // the check icons, exactly as a tap would.
                            onViewClicked(zhifubaoLinear);
                        }
                    }



                } else {
                    ToastUtils.show(mActivity, getPayTypeBean.getMsg());
                }
            }

            // A failure changes no rows beyond what the base handler does.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Set only by setPayType when the server lists alipay, and read when the more row is tapped.
     */
    boolean ishasZfb = false;

    @OnClick({R.id.title_back, R.id.pay_text, R.id.weixin_linear, R.id.zhifubao_linear, R.id.ll_more_pay_way})
    public void onViewClicked(View view) {
        // All five bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            // The button is disabled before the request, so further taps do nothing while a
            // payment is running. The failure paths in payOrder, paySyncNotify, WeixinPay and
            // mHandler enable it again.
            case R.id.pay_text:
                if ("2".equals(paytypeStr)) {
                    payText.setEnabled(false);
                    payOrder();
                } else {
                    payText.setEnabled(false);
                    payOrder();
                }
                break;
            // Choosing a method only updates paytypeStr and the icons; nothing is sent until
            // pay_text is tapped.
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
            // Reveals the Alipay row only if the server offered it, and hides the more row either
            // way, so it can be used once.
            case R.id.ll_more_pay_way://更多支付方式
                if (ishasZfb) {
                    zhifubaoLinear.setVisibility(View.VISIBLE);
                } else {
                    zhifubaoLinear.setVisibility(View.GONE);
                }
                llMorePayWay.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 微信支付
     */
    private void weixinPay(PayOrderBean.DataBean dataBean) {
        // Copies the server-signed fields from paydata into the WeChat request and passes the
        // server's sign as is. The outcome comes back later as a WeixinPay event, not from this
        // call.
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
     * Delivered on the main thread so it can touch payText. Any type other than "SUCCESS" only
     * re-enables the button and does not contact the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeixinPay(WeixinPay weixinPay) {
        if (weixinPay.getType().equals("SUCCESS")) {
            LogUtils.e("微信", "成功了的回调");
            paySyncNotify();
        } else {
            payText.setEnabled(true);
        }
    }

    //判断权限
    private void requestPermission() {
        // Pays at once when both permissions are already granted. Otherwise the answer arrives in
        // onRequestPermissionsResult, which pays only if every permission was granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            payOrder();
        } else {
            String[] strings = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), strings, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array comes from an interrupted request and is treated as a refusal.
            if (grantResults.length == 0) {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            // 是否获取到权限
            boolean get_permission = true;

            // A single denied entry is enough to refuse. For example, results of GRANTED and
            // DENIED leave get_permission false.
            for (int grant_result : grantResults) {
                if (grant_result == PackageManager.PERMISSION_DENIED) {
                    get_permission = false;
                }
            }

            if (get_permission) {
                // 获取到权限，进行支付
                payOrder();
            } else {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
            }
        }
    }

    /**
     * 调用支付宝支付
     */
    private void aliPay(final PayOrderBean.DataBean dataBean) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // posted to mHandler instead of touching views from here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(dataBean.getPaydata().getAlipaydoman(), true);

                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as text, so a null status or any value other than
                    // "9000" takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySyncNotify();
                    } else if (payText != null) {
                        // A result arriving after the view was destroyed has no button left to
                        // enable.
                        payText.setEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 同步支付状态
     */
    private void paySyncNotify() {
        // Sends the order id and scene so the server can report whether the order is paid. The
        // client-side result alone never leads to the success screen.
        showDialog();
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_订单支付同步通知接口", response.toString());
                PaySyncnotifyBean paySyncnotifyBean = new Gson().fromJson(response.toString(), PaySyncnotifyBean.class);
                if (paySyncnotifyBean.getStatus() == 200 && paySyncnotifyBean.getResult() == 1) {
                    // Only paystatus "1" moves on to the success fragment. Any other status, or a
                    // reply that is not status 200 with result 1, keeps the user here with pay
                    // enabled again.
                    if ("1".equals(paySyncnotifyBean.getData().getPaystatus())) {
                        start(MakesureServiceSuccessFragment.newInstance(orderIdStr, catenameStr, false,isMonth));
                    } else {
                        payText.setEnabled(true);
                        ToastUtils.show(mContext, "支付失败，请重试");
                    }
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, paySyncnotifyBean.getMsg());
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
     * 订单支付接口
     */
    private void payOrder() {
        // Uses the same endpoint as getOrderMsg, but here the reply's paydata is used to launch
        // the chosen payment SDK.
        showDialog();
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_订单支付接口", response.toString());
                PayOrderBean payOrderBean = new Gson().fromJson(response.toString(), PayOrderBean.class);
                if (payOrderBean.getStatus() == 200 && payOrderBean.getResult() == 1) {
                    // Branches on paytypeStr: "2" goes to WeChat and any other value to Alipay.
                    if ("2".equals(paytypeStr)) {
                        weixinPay(payOrderBean.getData());
                    } else {
                        aliPay(payOrderBean.getData());
                    }
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, payOrderBean.getMsg());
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
     * 获取订单信息接口
     */
    private void getOrderMsg() {
        // Posts to PAY_ORDER like payOrder, but only orderprice from the reply is used, to fill
        // priceText; no payment SDK is started.
        showDialog();
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_订单支付接口", response.toString());
                PayOrderBean payOrderBean = new Gson().fromJson(response.toString(), PayOrderBean.class);
                if (payOrderBean.getStatus() == 200 && payOrderBean.getResult() == 1) {
                    priceText.setText(payOrderBean.getData().getOrderprice() );

                } else {
                    ToastUtils.show(mContext, payOrderBean.getMsg());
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
        // After unbind the bound fields are null, which is why setPayType and mHandler check views
        // for null. EventBus is released here to match the register call in onViewCreated.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
