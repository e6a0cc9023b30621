/*
 * Lets the user pay an outstanding wage difference for an order through WeChat or Alipay. Once the
 * view exists, getOrderMsg fetches the order price and setPayType fetches the platform's enabled
 * pay methods, which decide which method rows are visible. Tapping pay_text calls payOrder, and
 * its reply goes to the WeChat utility or, on a background thread, to Alipay. The WeChat result
 * comes back as an EventBus WeixinPay event and the Alipay result through mHandler. A success from
 * either calls paySyncNotify, which asks the server for the final pay status and opens
 * FinishServiceSuccessBujiaoFragment when the order is paid. paytypeStr is the shared state that
 * carries the choice made in onViewClicked into the request and the SDK branch.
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
import com.welvorix.employer.ui.service.fragment.FinishServiceSuccessBujiaoFragment;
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

//支付欠款补交
public class PayBujiaoFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;


    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.weixin_isselect_image)
    ImageView weixinIsselectImage;
    @BindView(R.id.zhifubao_isselect_image)
    ImageView zhifubaoIsselectImage;

    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.ll_more_pay_way)
    LinearLayout llMorePayWay;
    @BindView(R.id.weixin_linear)
    LinearLayout weixinLinear;
    @BindView(R.id.zhifubao_linear)
    LinearLayout zhifubaoLinear;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    /**
     * Filled from the arguments in onCreate; orderIdStr, sorderIdStr and sceneStr go into every
     * signed order request.
     */
    private String orderIdStr;
    private String sorderIdStr;
    private String sceneStr;
    private String catenameStr;

    /**
     * Set to true by setPayType when the server lists alipay and never reset; the ll_more_pay_way
     * tap reads it to decide whether the Alipay row appears.
     */
    boolean ishasZfb = false;

    /**
     * Chosen method as sent in the paytype field: "2" for WeChat, "1" for Alipay. It starts as
     * WeChat, and payOrder's reply branches on it.
     */
    private String paytypeStr = "2";

    /**
     * Puts the four values into the fragment arguments so they survive re-creation; onCreate reads
     * them back under the same keys.
     */
    public static PayBujiaoFragment newInstance(String orderidStr, String sorderidStr, String sceneStr, String catenameStr) {
        Bundle args = new Bundle();
        PayBujiaoFragment fragment = new PayBujiaoFragment();
        args.putString("orderid", orderidStr);
        args.putString("sorderid", sorderidStr);
        args.putString("scene", sceneStr);
        args.putString("catename", catenameStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the four fields stay null and are put into the request maps as null
        // values.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            sorderIdStr = getArguments().getString("sorderid");
            sceneStr = getArguments().getString("scene");
            catenameStr = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bujiao, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick handler here; they stay
        // valid until unbinder.unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so WeixinPay events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(mContext, "zhifu_ye");

        titleText.setText("补交差额工资");
        titleBack.setVisibility(View.VISIBLE);

        // Both requests start at once, and their replies can arrive in either order because each
        // touches different views.
        getOrderMsg();

        setPayType();
    }

    /**
     * Asks the server which pay methods the platform offers and shows rows to match. With keys
     * weixinpay and alipay there are two entries, so llMorePayWay and the WeChat row are shown and
     * WeChat stays selected. With a single alipay entry, llMorePayWay and the WeChat row are
     * hidden, and the Alipay row is shown and selected, which sets paytypeStr to "1".
     */
    private void setPayType() {

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
        // The sign is computed over the entries present at this point, so it is put last; any key
        // added after it would not be covered.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mActivity, HttpUtils.GET_PAY_TYPE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取平台支付方式接口", content.toString());
                GetPayTypeBean mBean = new Gson().fromJson(content.toString(), GetPayTypeBean.class);
                // A reply arriving after the view was destroyed has no rows left to show.
                if (weixinLinear == null) {
                    return;
                }
                //判断接口返回结果，0失败 1成功
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {
                    boolean ishasWeixin = false;
                    // An empty or missing list leaves llMorePayWay as laid out, and the WeChat row
                    // is then hidden below.
                    if (mBean.getData() != null && mBean.getData().size() > 0) {
                        for (int i = 0; i < mBean.getData().size(); i++) {
                            if ("weixinpay".equals(mBean.getData().get(i).getKey())) {
                                ishasWeixin = true;
                            }
                            if ("alipay".equals(mBean.getData().get(i).getKey())) {
                                ishasZfb = true;
                            }
                        }
                        // Two or more entries reveal the expander that uncovers the Alipay row;
                        // with one entry the expander is hidden.
                        if (mBean.getData().size() >= 2) {
                            llMorePayWay.setVisibility(View.VISIBLE);
                        } else {
                            llMorePayWay.setVisibility(View.GONE);
                        }
                    }
                    if (ishasWeixin) {
                        weixinLinear.setVisibility(View.VISIBLE);
                    } else {
                        weixinLinear.setVisibility(View.GONE);
                        // Without WeChat, Alipay is shown and chosen at once.
                        if (ishasZfb) {
                            zhifubaoLinear.setVisibility(View.VISIBLE);
                            onViewClicked(zhifubaoLinear);
                        }
                    }
                } else {
                    //服务器返回失败的信息
                    ToastUtils.show(mActivity, mBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }


    /**
     * Single click handler, also called directly by setPayType to preselect Alipay. Only
     * title_back and pay_text act beyond changing the selection or visibility.
     */
    @OnClick({R.id.title_back, R.id.weixin_linear, R.id.zhifubao_linear, R.id.pay_text, R.id.ll_more_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            // Expanding shows the Alipay row only if setPayType found alipay, then hides the
            // expander so it can be used only once.
            case R.id.ll_more_pay_way:
                if (ishasZfb) {
                    zhifubaoLinear.setVisibility(View.VISIBLE);
                } else {
                    zhifubaoLinear.setVisibility(View.GONE);
                }
                llMorePayWay.setVisibility(View.GONE);
                break;
            // Choosing a method only swaps the two check icons and paytypeStr; nothing is sent
            // until pay_text is tapped.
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
            // Disabling the button blocks a second submission. It is re-enabled by a failed order
            // request, a WeChat result other than SUCCESS, a non-9000 Alipay status, or a failed
            // sync-notify.
            case R.id.pay_text:
                if ("2".equals(paytypeStr)) {
                    payText.setEnabled(false);
                    payOrder();
                } else {
                    payText.setEnabled(false);
                    payOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the pay parameters from the payOrder reply into the WeChat builder and passes them to
     * WXPayUtils with the context; the fragment learns the outcome through the WeixinPay event
     * handled below.
     */
    private void weixinPay(PayOrderBean.DataBean bean) {

        new WXPayUtils.WXPayBuilder()
                .setAppId(bean.getPaydata().getAppid())
                .setPartnerId(bean.getPaydata().getPartnerid())
                .setPrepayId(bean.getPaydata().getPrepayid())
                .setPackageValue(bean.getPaydata().getPackageX())
                .setNonceStr(bean.getPaydata().getNoncestr())
                .setTimeStamp(bean.getPaydata().getTimestamp())
                .setSign(bean.getPaydata().getSign())
                .build()
                .toWXPayNotSign(mContext);

    }

    /**
     * EventBus delivers this on the main thread, so it can touch payText directly; only a type
     * equal to SUCCESS goes on to paySyncNotify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeixinPay(WeixinPay event) {
        if (event.getType().equals("SUCCESS")) {
            LogUtils.e("微信", "成功了的回调");
            paySyncNotify();
        } else {
            payText.setEnabled(true);
        }
    }

    /**
     * Message code used by the Alipay thread; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // As on the WeChat path, a local success still goes through paySyncNotify,
                        // and the server's answer there decides whether the order counts as paid.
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
     * 检测支付宝 SDK 所需的权限，并在必要的时候动态获取。
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Checks the two permissions used for Alipay. If either is missing it requests both and leaves
     * payment to onRequestPermissionsResult; otherwise it calls payOrder at once.
     */
    private void requestPermission() {
        //Android 6.0需要动态获取权限
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        } else {
            payOrder();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handles only this fragment's request code. An empty result array means the request was
        // interrupted and is treated like a denial, and a single denied permission also shows the
        // toast and stops before payOrder.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }

            payOrder();
        }
    }

    /**
     * payV2 returns only after Alipay finishes, so it runs on a new thread, and its result map is
     * sent to mHandler under SDK_PAY_FLAG to be handled on the handler's thread.
     */
    private void aliPay(final PayOrderBean.DataBean payOrderBean) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // getActivity() is read on the pay thread; the Alipay order string comes from the
                // alipaydoman field of the payOrder reply.
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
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


    /**
     * Asks the server for the order's final status after an SDK reports success. A paystatus of
     * "1" opens the success page. Any other status, a failed result or a network failure
     * re-enables payText so the user can pay again.
     */
    private void paySyncNotify() {
        showDialog();

        // Carries the same signed id, uuid and order fields as payOrder, without paytype.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("sorderid", sorderIdStr);
        mHashMap.put("scene", sceneStr);

        String sign = SignUtil.getInstance().getSign(mHashMap);           // 获取签名
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付同步通知接口", content.toString());
                PaySyncnotifyBean mBean = new Gson().fromJson(content.toString(), PaySyncnotifyBean.class);
                //判断接口返回结果，0失败 1成功
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {
                    if ("1".equals(mBean.getData().getPaystatus())) {
                        // Passes the order price from the server's reply and the chosen method
                        // code to the success page.
                        start(FinishServiceSuccessBujiaoFragment.newInstance(mBean.getData().getOrderprice(),paytypeStr));
                    } else {
                        payText.setEnabled(true);
                        ToastUtils.show(mContext, "支付失败，请重试");
                    }
                } else {
                    payText.setEnabled(true);
                    //服务器返回失败的信息
                    ToastUtils.show(mContext, mBean.getMsg());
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
     * Creates the payment on the server with the chosen paytype and hands the reply to the
     * matching SDK. On any server or network failure it re-enables payText, which onViewClicked
     * disabled.
     */
    private void payOrder() {
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("sorderid", sorderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);

        String sign = SignUtil.getInstance().getSign(mHashMap);           // 获取签名
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean mBean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                //判断接口返回结果，0失败 1成功
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {

                    // paytypeStr is read when the reply arrives, so the method sent and the SDK
                    // used match only if the selection is not changed while the request is in
                    // flight.
                    if ("2".equals(paytypeStr)) {
                        weixinPay(mBean.getData());
                    } else {
                        aliPay(mBean.getData());
                    }

                } else {
                    payText.setEnabled(true);
                    //服务器返回失败的信息
                    ToastUtils.show(mContext, mBean.getMsg());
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


    //获取订单信息
    private void getOrderMsg() {
        // Sends the same signed PAY_ORDER request as payOrder, with the current paytypeStr (WeChat
        // unless changed), but only shows the returned order price and starts no SDK.
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("sorderid", sorderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);

        String sign = SignUtil.getInstance().getSign(mHashMap);           // 获取签名
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean mBean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                //判断接口返回结果，0失败 1成功
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {

                    priceText.setText(mBean.getData().getOrderprice());
                } else {
                    //服务器返回失败的信息
                    ToastUtils.show(mContext, mBean.getMsg());
                }
            }

            // A network failure only closes the dialog, and priceText keeps its layout text.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });

    }


    /**
     * Unbinding nulls the bound views, which is why the setPayType reply and mHandler check for
     * null before touching views; EventBus is unregistered to match the register call in
     * onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
