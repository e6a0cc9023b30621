/*
 * Lets the user pay a further period of monthly wages on an existing order through WeChat Pay or
 * Alipay. The arguments supply the order id, a name shown in the warning text and the month count.
 * onViewCreated fetches the price for that count and loads the payment methods the platform
 * offers. A pay tap posts a signed order request, and the reply's pay data goes either to the
 * WeChat builder or to Alipay on a worker thread. Either success path ends in paySyncNotify, which
 * reads ordernumberStr stored by payOrder, so an order must be placed before any sync.
 */
package com.welvorix.employer.ui.service.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.wxapi.WXPayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFollowFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.select_num_linear)
    LinearLayout selectNumLinear;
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
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.select_num_text)
    TextView selectNumText;
    @BindView(R.id.ll_more_pay_way)
    LinearLayout llMorePayWay;
    Unbinder unbinder;


    /**
     * Sent unchanged as "scene" in the price, order and sync requests.
     */
    private String sceneStr = "6";
    /**
     * WeChat is preselected by this default, and the first price request is signed with it. Only
     * onViewClicked changes it, and payOrder reads it again when its reply arrives to choose the
     * payment SDK.
     */
    private String paytypeStr = "2"; // 1 支付宝， 2微信
    /**
     * Tags the message posted from the Alipay thread so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled from a successful order reply and sent by paySyncNotify as "ordernumber"; it stays
     * null until the first order succeeds.
     */
    private String ordernumberStr;

    WheelView minuteWheelView;
    private PopupWindow mPopupWindow;
    private String orderIdStr;
    private String catenameStr;
    /**
     * Upper bound of the month wheel: a value of 3 offers "1", "2" and "3".
     */
    private int durationInt; //周期
    /**
     * The chosen month count as text. It starts as the full duration and is replaced by the
     * wheel's selection.
     */
    private String monsumStr;

    /**
     * Set when the pay-type reply lists "alipay". Nothing in this class resets it to false.
     */
    boolean ishasZfb = false;

    /**
     * The month count is stored under the "duration" key, and onCreate reads it back from that
     * key.
     */
    public static PayFollowFragment newInstance(String orderid, int monsum, String cateName) {
        Bundle args = new Bundle();
        PayFollowFragment fragment = new PayFollowFragment();
        args.putString("orderid", orderid);
        args.putString("catename", cateName);
        args.putInt("duration", monsum);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            catenameStr = getArguments().getString("catename");
            durationInt = getArguments().getInt("duration");
            // A duration of 6 gives "6", so the default period is the whole duration. Without
            // arguments monsumStr stays null, and the pay tap stops at the empty check.
            monsumStr = durationInt + "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payfollow, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView. EventBus rejects a
        // second registration of the same subscriber, so every view creation needs that matching
        // teardown.
        EventBus.getDefault().register(this);

        titleText.setText("支付后续工资");

        // The price is requested before the pay-type list arrives, so it is always quoted with the
        // default WeChat pay type.
        getPayPrice(monsumStr);
        selectNumText.setText(monsumStr + "月");
        promptText.setText("请勿与" + catenameStr + "私下交易，私下交易无法享受售后保障，且会造成您的资金风险。");
        setPayType();
    }

    /**
     * Asks the server which payment methods exist and shows or hides the rows to match. The reply
     * arrives asynchronously after onViewCreated returns.
     */
    private void setPayType() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");

        // The signature covers id, uuid and platform and is added only afterwards, so "sign" is
        // never part of the data it signs.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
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
                GetPayTypeBean getLoginBean = new Gson().fromJson(content.toString(), GetPayTypeBean.class);
                // A reply is accepted only when status is 200 and result is 1. Otherwise the
                // message is toasted and every row keeps its layout default.
                if (getLoginBean.getStatus() != 200 || getLoginBean.getResult() != 1) {
                    ToastUtils.show(mActivity, getLoginBean.getMsg());
                    return;
                }
                boolean hasWeixin = false;
                // A null or empty list skips the loop and leaves the more-ways row untouched,
                // though the WeChat row is still hidden below.
                if (getLoginBean.getData() != null && getLoginBean.getData().size() > 0) {
                    for (int i = 0; i < getLoginBean.getData().size(); i++) {
                        if ("weixinpay".equals(getLoginBean.getData().get(i).getKey())) {
                            hasWeixin = true;
                        }

                        if ("alipay".equals(getLoginBean.getData().get(i).getKey())) {
                            ishasZfb = true;
                        }
                    }

                    // With two or more methods the more-ways row appears, and a tap on it reveals
                    // the Alipay row.
                    if (getLoginBean.getData().size() >= 2) {
                        llMorePayWay.setVisibility(View.VISIBLE);
                    } else {
                        llMorePayWay.setVisibility(View.GONE);
                    }
                }

                // With data [alipay], hasWeixin stays false and ishasZfb becomes true. The WeChat
                // row is hidden, and the direct onViewClicked call sets paytypeStr to "1" and
                // swaps the check icons. With [weixinpay, alipay], the WeChat row shows and the
                // Alipay row waits for the more-ways tap.
                if (hasWeixin) {
                    weixinLinear.setVisibility(View.VISIBLE);
                } else {
                    weixinLinear.setVisibility(View.GONE);
                    // Without WeChat, Alipay is shown and chosen at once.
                    if (ishasZfb) {
                        zhifubaoLinear.setVisibility(View.VISIBLE);
                        onViewClicked(zhifubaoLinear);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.select_num_linear, R.id.weixin_linear,
            R.id.zhifubao_linear, R.id.pay_text, R.id.ll_more_pay_way})
    public void onViewClicked(View view) {
        // Each case updates shared state: the pay-type cases set paytypeStr and the matching check
        // icons, and the pay case starts an order.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.select_num_linear:
                showBottomPop();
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
            // The Alipay row is revealed only if the server listed it. The row then hides itself,
            // so this expansion happens once per view.
            case R.id.ll_more_pay_way:
                if (ishasZfb)
                    zhifubaoLinear.setVisibility(View.VISIBLE);
                else
                    zhifubaoLinear.setVisibility(View.GONE);
                llMorePayWay.setVisibility(View.GONE);
                break;
            case R.id.pay_text:
                // Only null or empty text fails this check, which happens when the fragment had no
                // arguments.
                if (TextUtils.isEmpty(monsumStr)) {
                    ToastUtils.show(mContext, "请选择周期");
                    return;
                }

                if ("2".equals(paytypeStr)) {
                    // The button is disabled so a second tap cannot submit a second order while
                    // one is in flight. It is re-enabled on a failed order request, a failed SDK
                    // result or a failed sync.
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
     * Copies every field of the server's paydata into the WeChat request, including the
     * server-made signature. The outcome comes back later as a WeixinPay event.
     */
    private void weixinPay(PayOrderBean.DataBean data) {
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();

        builder.setAppId(data.getPaydata().getAppid())
                .setPartnerId(data.getPaydata().getPartnerid())
                .setPrepayId(data.getPaydata().getPrepayid())
                .setPackageValue(data.getPaydata().getPackageX())
                .setNonceStr(data.getPaydata().getNoncestr())
                .setTimeStamp(data.getPaydata().getTimestamp())
                .setSign(data.getPaydata().getSign())
                .build().toWXPayNotSign(mContext);
    }

    /**
     * Runs on the main thread whatever thread posts the event. Only the type "SUCCESS" leads to a
     * server sync; any other type just re-enables the pay button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeixinPay(WeixinPay weixinPay) {
        //判断微信支付处理状态
        if (weixinPay.getType().equals("SUCCESS")) {
            LogUtils.e("微信", "成功了的回调");
            paySyncNotify();
        } else {
            payText.setEnabled(true);
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * handed to mHandler rather than touching views from that thread.
     */
    private void aliPay(final PayOrderBean.DataBean payOrderBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The order string passed to the SDK comes directly from the server's paydata.
                Map<String, String> result = alipay.payV2(payOrderBean.getPaydata().getAlipaydoman(), true);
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
                case SDK_PAY_FLAG:
                    // The message object is the map returned by payV2, wrapped here to read its
                    // status and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySyncNotify();
                    } else if (payText != null) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // A result arriving after the view was destroyed has no button left to
                        // enable.
                        payText.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the wheel items "1" through durationInt as text. A duration of 0 or less yields an
     * empty list.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= durationInt; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Each call inflates a new popup and replaces both mPopupWindow and minuteWheelView, so the
     * confirm handler always reads the wheel currently shown.
     */
    private void showBottomPop() {
        View mPop = View.inflate(mContext, R.layout.seltct_date_pop, null);
        final TextView cancle_text = mPop.findViewById(R.id.cancle_text);
        final TextView makesure_text = mPop.findViewById(R.id.makesure_text);

        minuteWheelView = mPop.findViewById(R.id.date_wheelview);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");

        minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        minuteWheelView.setSkin(WheelView.Skin.Holo);
        minuteWheelView.setWheelData(createMinutes());
        minuteWheelView.setStyle(style);
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelClickable(true);
        minuteWheelView.setExtraText("月", Color.parseColor("#999999"), 40, 80);

        mPopupWindow = new PopupWindow(mPop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background drawable is what lets outside touches dismiss the popup on older
        // Android versions; focusable lets it take the back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window to full opacity whenever the popup closes, by either
                // button or an outside touch.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        makesure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "月" suffix is drawn by the wheel and is not part of the item, so the value
                // is plain digits. Picking "2" sets monsumStr to "2", shows "2月" and re-fetches
                // the price for two months.
                monsumStr = minuteWheelView.getSelectionItem().toString();
                selectNumText.setTextColor(getResources().getColor(R.color.black));
                selectNumText.setText(monsumStr + "月");
                mPopupWindow.dismiss();
                getPayPrice(monsumStr);
            }
        });

    }

    /**
     * Places the order with the current pay type and month count. On status 200 and result 1 it
     * stores the order number and hands the pay data to the SDK chosen by paytypeStr. Every
     * failure path dismisses the dialog and re-enables the pay button, which the click handler
     * disabled.
     */
    private void payOrder() {
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("monsum", monsumStr);

        // Signed over the six fields above before "sign" is added, the same way as the other
        // requests here.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean bean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                if (bean.getStatus() != 200) {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, bean.getMsg());
                    return;
                }

                if (bean.getResult() != 1) {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, bean.getMsg());
                    return;
                }
                ordernumberStr = bean.getData().getOrdernumber();
                if ("2".equals(paytypeStr)) {
                    weixinPay(bean.getData());
                } else { //支付宝
                    aliPay(bean.getData());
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
     * Sends the same fields as payOrder, with the given month count, to the same endpoint, but
     * uses only orderprice from the reply. A count of "3" shows "¥" followed by the price returned
     * for three months. Failures only toast and leave the button state alone.
     */
    private void getPayPrice(String num) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("monsum", num);

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_支付后续工资", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付接口", content.toString());
                PayOrderBean bean = new Gson().fromJson(content.toString(), PayOrderBean.class);
                if (bean.getStatus() != 200) {
                    ToastUtils.show(mContext, bean.getMsg());
                    return;
                }

                if (bean.getResult() != 1) {
                    ToastUtils.show(mContext, bean.getMsg());
                    return;
                }
                // The price label changes only here; a failed or rejected reply keeps the previous
                // price on screen.
                priceText.setText("¥" + bean.getData().getOrderprice());
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Asks the server for the payment state of the order named by orderid and ordernumberStr. Both
     * the WeChat event and the Alipay handler call it after a client-side success.
     */
    private void paySyncNotify() {
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("scene", sceneStr);
        mHashMap.put("ordernumber", ordernumberStr);

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付同步通知接口", content.toString());
                PaySyncnotifyBean paySyncnotifyBean = new Gson().fromJson(content.toString(), PaySyncnotifyBean.class);
                if (paySyncnotifyBean.getStatus() != 200) {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, paySyncnotifyBean.getMsg());
                    return;
                }

                if (paySyncnotifyBean.getResult() != 1) {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, paySyncnotifyBean.getMsg());
                    return;
                }
                // Only a paystatus of "1" opens the success screen, passing the pay type and the
                // sync data. Any other value re-enables the button so the user can retry.
                if ("1".equals(paySyncnotifyBean.getData().getPaystatus())) { // 1 支付成功
                    start(PayFollowSucceedFragment.newInstance(paytypeStr, paySyncnotifyBean.getData()));
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, "支付失败，请重试");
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

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            payOrder();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored. An empty result array, which can happen
        // when the request is interrupted, counts as a denial.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            // A single denied permission stops the flow with a toast; payOrder runs only when
            // every permission was granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");

                    return;
                }
            }
            payOrder();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the asynchronous callbacks
        // above check weixinLinear or payText before using them.
        unbinder.unbind();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
