/*
 * Runs the payment screen for one chosen worker order: it shows the amount due and a payment
 * countdown, and lets the user pick a period count, a coupon and WeChat or Alipay before paying.
 * After the view is created, setData picks the billing unit and scene, and getPayPrice reads the
 * price, fetches usable coupons and starts the countdown once; setPayType asks the server which
 * payment methods to show. Tapping pay disables the button and calls payOrder, which starts the
 * WeChat or Alipay SDK. That SDK's result comes back through the WeixinPay event or mHandler, and
 * a success leads to paySyncNotify, which opens the success page. Back, the title arrow and
 * re-select all call cancelAunt and pop to the previous screen, and paySuccessType "1" switches
 * texts and targets to the renewal flow.
 */
package com.welvorix.employer.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.bean.GetPayTypeBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.PayOrderBean;
import com.welvorix.employer.bean.PayResult;
import com.welvorix.employer.bean.PaySyncnotifyBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.eventbus.WeixinPay;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowXuyueSucceedFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.SizeUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.wxapi.WXPayUtils;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//订单支付

public class PaySelectAuntfragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.pay_outtime_text)
    TextView payOuttimeText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.select_coupon)  //点击选择优惠券
            LinearLayout selectCoupon;
    @BindView(R.id.select_num_linear)
    LinearLayout selectNumLinear;
    @BindView(R.id.date_wheelview)
        //点击选择月的时候，折叠的时间选择
            WheelView dateWheelview;
    @BindView(R.id.weixin_isselect_image)  //微信支付是否被选中
            ImageView weixinIsselectImage;
    @BindView(R.id.zhifubao_isselect_image)  //支付宝是否被选中
            ImageView zhifubaoIsselectImage;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.reselect_text)
    TextView reselectText;
    @BindView(R.id.zhifubao_linear)
    LinearLayout zhifubaoLinear;
    @BindView(R.id.weixin_linear)
    LinearLayout weixinLinear;
    @BindView(R.id.select_num_text)
    TextView selectNumText;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.coupon_text)
    TextView tvCouponText;
    @BindView(R.id.iv_coupon_arrow)
    ImageView ivCouponArrow;
    @BindView(R.id.ll_more_pay_way)
    LinearLayout llMorePayWay;

    /**
     * Packs the order bean and three strings under the keys "data", "nid", "catename" and
     * "paySuccessType", which onCreate reads back under the same keys.
     */
    public static PaySelectAuntfragment newInstance(SelectAuntBean.DataBean bean, String nid, String catename, String paySuccessType) {
        Bundle args = new Bundle();
        PaySelectAuntfragment fragment = new PaySelectAuntfragment();
        args.putSerializable("data", bean);
        args.putString("nid", nid);
        args.putString("catename", catename);
        args.putString("paySuccessType", paySuccessType);
        fragment.setArguments(args);
        return fragment;
    }

    private SelectAuntBean.DataBean auntDataBean;
    Unbinder unbinder;
    /**
     * Seconds left to pay, computed once in getPayPrice; TimeCount receives it multiplied by 1000
     * as milliseconds.
     */
    private long timeLong;
    private TimeCount timeOrder;
    private String nidStr;
    private String catenameStr;
    /**
     * Set from the payOrder reply and sent back by paySyncNotify, but only when sceneStr is "6".
     */
    private String ordernumberStr;
    private String paySuccessType;//续约成功还是新建的订单支付成功跳转，1是续约
    //优惠券相关
    private List<CouponBean.DataBean> mCouponData = new ArrayList<>();
    private String coupon_id;//所选优惠券 coupon表id
    private String draw_id;//所选优惠券 draw表id
    /**
     * Kept as the server's string from getPayPrice; getAcceCoupon sends it as totalprice and
     * onFragmentResult subtracts the coupon from it.
     */
    private String orderPrice;//订单总价格， 不带有优惠的
    private String coupon_money;//优惠券减钱

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field read here stays null, and the prompt text then shows
        // "null" in place of the category name.
        if (getArguments() != null) {
            auntDataBean = (SelectAuntBean.DataBean) getArguments().getSerializable("data");
            nidStr = getArguments().getString("nid");
            catenameStr = getArguments().getString("catename");
            paySuccessType = getArguments().getString("paySuccessType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payselectaunt, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobclickAgent.onEvent(mContext, "zhifu_ye");
        // Pairs with the unregister in onDestroyView and lets the WeixinPay subscriber receive the
        // WeChat result while the view exists.
        EventBus.getDefault().register(this);
        titleText.setText("正式雇佣");
        promptText.setText("请勿与" + catenameStr + "私下交易，私下交易无法享受售后保障，且会造成您的资金风险。");
        // The same "1" check on paySuccessType also picks the back target and the success page, so
        // all renewal-specific behavior keys off this one argument.
        if ("1".equals(paySuccessType)) {
            reselectText.setText("重新续约");
        } else {
            reselectText.setText("重新选择" + catenameStr);
        }
        if (auntDataBean != null) {
            setData();
        }
        // These three keys hold the user and order of the pending payment; cancelAunt and
        // paySyncNotify write empty strings back to them.
        HelpUtils.saveString(mContext, "userid", mLoginBean.getData().getId());
        HelpUtils.saveString(mContext, "useruuid", mLoginBean.getData().getUuid());
        HelpUtils.saveString(mContext, "select_aunt_orderid", auntDataBean.getId());
        // Runs in parallel with the price request that setData started; the two replies can arrive
        // in either order because they touch different views.
        setPayType();    //设置支付类型的接口

    }

    private void setPayType() {


        // Every request in this class builds its map first, computes the sign over those entries,
        // and only then adds "sign", so the sign never covers itself.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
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

                GetPayTypeBean bean = new Gson().fromJson(content.toString(), GetPayTypeBean.class);
                // Success needs both status 200 and result 1; anything else shows the server
                // message and leaves the rows as the layout set them.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {//运行成功
                    boolean ishasWeixin = false;
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // ishasZfb is a field, not a local, so the later tap on the more-pay-way
                        // row can still tell whether Alipay was offered.
                        for (int j = 0; j < bean.getData().size(); ++j) {
                            if ("weixinpay".equals(bean.getData().get(j).getKey())) {
                                ishasWeixin = true;
                            }
                            if ("alipay".equals(bean.getData().get(j).getKey())) {
                                ishasZfb = true;
                            }
                        }
                        // Example: a reply listing weixinpay and alipay shows the WeChat row plus
                        // the more entry, and Alipay stays hidden until that entry is tapped; a
                        // single entry hides the more entry.
                        if (bean.getData().size() >= 2) {
                            llMorePayWay.setVisibility(View.VISIBLE);
                        } else {
                            llMorePayWay.setVisibility(View.GONE);
                        }
                    }
                    //微信支付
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
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Only the base handler runs on failure, so the payment rows keep the visibility
                // the layout gave them.
                super.onFailure(error);
            }
        });
    }

    /**
     * Unit suffix shown after the chosen count and in the picker: 月, 天 or 次, set by setData.
     */
    private String textTypeStr;
    /**
     * Sent as "scene" by getPayPrice, payOrder and paySyncNotify; "6" is used for month units and
     * "3" for the others.
     */
    private String sceneStr;

    @OnClick({R.id.title_back, R.id.select_num_linear,
            R.id.select_coupon,
            R.id.weixin_linear, R.id.zhifubao_linear, R.id.pay_text, R.id.reselect_text, R.id.ll_more_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The title arrow, the re-select text and the system back (onBackPressedSupport)
                // all do the same two steps: release the order through cancelAunt, then pop to the
                // renewal detail or the person selection screen.
                cancelAunt();
                if ("1".equals(paySuccessType)) {
                    popTo(XuyueDetailFragment.class, false);
                } else {
                    popTo(SelectPersonTwoFragment.class, false);
                }
                break;
            case R.id.select_coupon:
                //优惠券
                if (mCouponData.size() > 0) {
                    startForResult(CouponSelectFragment.newInstance(mCouponData), 3);
                }
                break;
            case R.id.select_num_linear:
                showBottomPop();
                break;
            case R.id.weixin_linear:
                // Choosing a method only swaps the two icons and sets the code payOrder sends: "2"
                // for WeChat, "1" for Alipay. The price is not fetched again.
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
                // The payment goes ahead only when StringUtils.isFastDoubleClick() returns true;
                // otherwise the tap is ignored.
                if (!StringUtils.isFastDoubleClick()) {
                } else {
                    if ("2".equals(paytypeStr)) {
                        //微信支付
                        if (auntDataBean != null && 3 == auntDataBean.getUnits() && TextUtils.isEmpty(selectNumText.getText().toString().trim())) {
                            ToastUtils.show(mContext, "请选择周期");
                        } else {
                            // Disabled so the order can't be sent twice. The order, payment and
                            // notify callbacks turn it back on when paying does not succeed.
                            payText.setEnabled(false);
                            payOrder();
                        }
                    } else {
                        //支付宝
                        if (auntDataBean != null && 3 == auntDataBean.getUnits() && TextUtils.isEmpty(selectNumText.getText().toString().trim())) {
                            ToastUtils.show(mContext, "请选择周期");
                        } else {
                            payText.setEnabled(false);
                            payOrder();
                        }
                    }
                }
                break;
            case R.id.reselect_text:
                cancelAunt();
                if ("1".equals(paySuccessType)) {
                    popTo(XuyueDetailFragment.class, false);
                } else {
                    popTo(SelectPersonTwoFragment.class, false);
                }
                break;
            case R.id.ll_more_pay_way:
                // The Alipay row appears only if setPayType saw it in the server list; the more
                // entry then hides, so it works a single time.
                if (ishasZfb) {
                    zhifubaoLinear.setVisibility(View.VISIBLE);
                } else {
                    zhifubaoLinear.setVisibility(View.GONE);
                }
                llMorePayWay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setData() {
        // Example: units 3 gives suffix 月, scene "6" and a visible count picker; units 1 gives 天,
        // and any other value gives 次, and both of those use scene "3" and hide the picker.
        if (3 == auntDataBean.getUnits()) {
            textTypeStr = "月";
            selectNumLinear.setVisibility(View.VISIBLE);
            sceneStr = "6";
        } else {
            if (1 == auntDataBean.getUnits()) {
                textTypeStr = "天";

            } else {
                textTypeStr = "次";
            }
            sceneStr = "3";
            selectNumLinear.setVisibility(View.GONE);
        }
        // The price must load first because coupons and the countdown both start from its reply.
        getPayPrice();//获取待支付金额
    }

    private void getAcceCoupon() {
        //清空所选优惠券
        coupon_id = "";
        draw_id = "";
        coupon_money = "";
        tvCouponText.setText("");

        // Coupons depend on the total, so the selection is cleared above before every fetch, and
        // the total sent is the orderPrice from the latest getPayPrice reply.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", "1");
        mHashMap.put("orderid", auntDataBean.getId());
        mHashMap.put("totalprice", orderPrice);

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        MyOKHttpclient.post(mContext, HttpUtils.ACCE_COUPON, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取可用的优惠券接口", content.toString());

                CouponBean bean = new Gson().fromJson(content.toString(), CouponBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {//运行成功
                    // A non-empty list replaces mCouponData. An empty list clears it, and that
                    // also makes the coupon row tap do nothing.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        //有数据
                        mCouponData = bean.getData();
                        ivCouponArrow.setVisibility(View.VISIBLE);
                        // dp2px(0) removes the right padding while the arrow is shown; without the
                        // arrow, 14dp of padding keeps the hint away from the edge.
                        tvCouponText.setPadding(0, 0, SizeUtils.dp2px(0), 0);
                    } else {
                        //没数据
                        mCouponData.clear();
                        tvCouponText.setHint("暂无可用优惠券");
                        ivCouponArrow.setVisibility(View.GONE);
                        tvCouponText.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                    }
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

    /**
     * Passes the server-prepared and already signed fields straight to WXPayUtils; the outcome
     * comes back later as a WeixinPay event, not as a return value.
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
                .build().
                toWXPayNotSign(mActivity);
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeixinPay(WeixinPay pay) {
        // Any type other than "SUCCESS" re-enables the pay button so the user can try again; only
        // "SUCCESS" goes on to paySyncNotify.
        if (pay.getType().equals("SUCCESS")) {
            LogUtils.e("微信", "成功了的回调");
            paySyncNotify();
        } else {
            payText.setEnabled(true);
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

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
                    // Only the status string decides the branch here; the other fields of
                    // PayResult are read and not used.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySyncNotify();
                    } else if (payText != null) {
                        // A result arriving after the view was destroyed has no button left to
                        // enable.
                        payText.setEnabled(true);
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
     * result map back through mHandler as an SDK_PAY_FLAG message.
     */
    private void aliPay(final PayOrderBean.DataBean payOrderBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // The second argument true asks the SDK to show its loading view while the order
                // string from the payOrder reply is processed.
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

    WheelView minuteWheelView;

    /**
     * Builds the picker items "1" up to the order duration, for example duration 6 gives "1" to
     * "6"; a duration of 0 or less gives an empty list.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= auntDataBean.getDuration(); i++) {
            list.add("" + i);
        }
        return list;
    }

    /**
     * Number of units to pay for. It starts at "1" and changes only when the picker is confirmed,
     * and getPayPrice and payOrder send it as "monsum".
     */
    private String monsumStr = "1";
    /**
     * Starts as "2", so WeChat is the chosen method unless setPayType or a tap switches to Alipay
     * ("1").
     */
    private String paytypeStr = "2";
    private PopupWindow mPopupWindow;
    /**
     * Written only by setPayType's reply and read by the more-pay-way tap.
     */
    boolean ishasZfb = false;

    //底部弹框折叠窗口，点击后就可以弹出更多
    private void showBottomPop() {
        // A new popup and wheel are built on every tap, so the wheel starts again from its first
        // item rather than the last choice.
        View view = View.inflate(mContext, R.layout.seltct_date_pop, null);
        // 设置按钮监听
        TextView cancleText = view.findViewById(R.id.cancle_text);
        TextView makesureText = view.findViewById(R.id.makesure_text);
        minuteWheelView = view.findViewById(R.id.date_wheelview);
        //配置
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");
        minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        minuteWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        minuteWheelView.setWheelData(createMinutes());  // 数据集合
        minuteWheelView.setStyle(style); // 样式
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelClickable(true);
        minuteWheelView.setExtraText(textTypeStr, Color.parseColor("#999999"), 40, 80);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Puts the activity window alpha back to fully opaque whenever the popup closes, whether
        // by cancel, confirm or an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //显示窗口，设置显示位置
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        cancleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        makesureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: picking "3" with suffix 月 shows "3月", then getPayPrice prices the order
                // again with monsum "3"; its reply fetches coupons again, which clears any chosen
                // coupon.
                monsumStr = minuteWheelView.getSelectionItem().toString();
                selectNumText.setTextColor(getResources().getColor(R.color.black));
                selectNumText.setText(monsumStr + textTypeStr);
                mPopupWindow.dismiss();
                getPayPrice();
            }
        });
    }


    @Override
    public boolean onBackPressedSupport() {
        cancelAunt();
        if ("1".equals(paySuccessType)) {
            //续约
            popTo(XuyueDetailFragment.class, false);
        } else {
            popTo(SelectPersonTwoFragment.class, false);
        }
        return true;
    }

    /**
     * Clears the saved pending-order keys and tells the server to release the selection; the reply
     * is parsed but changes nothing on screen.
     */
    private void cancelAunt() {
        HelpUtils.saveString(mContext, "userid", "");
        HelpUtils.saveString(mContext, "useruuid", "");
        HelpUtils.saveString(mContext, "select_aunt_orderid", "");

        //取消阿姨选择的支付
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", auntDataBean.getId());

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap_取消阿姨选择支付", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.CANCEL_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_取消阿姨选择接口", content.toString());

                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() == 200) {//运行成功
                    bean.getResult();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    private void payOrder() {
        // The dialog is dismissed in both callbacks, and the button disabled by the caller is
        // re-enabled on every failure path.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", auntDataBean.getId());
        mHashMap.put("paytype", paytypeStr);
        mHashMap.put("scene", sceneStr);
        //续约参数
        if ("6".equals(sceneStr)) {
            mHashMap.put("monsum", monsumStr);
        }
        //优惠券2个字段
        if (!TextUtils.isEmpty(coupon_id)) {
            mHashMap.put("couponid", coupon_id);
        }
        if (!TextUtils.isEmpty(draw_id)) {
            mHashMap.put("drawid", draw_id);
        }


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
                if (bean.getStatus() == 200 && bean.getResult() == 1) {//运行成功
                    // Stored before paying because paySyncNotify needs it for month orders.
                    ordernumberStr = bean.getData().getOrdernumber();
                    // A total of zero or less, for example "0.00" when a coupon covers the whole
                    // price, skips both SDKs and confirms the order at once.
                    if (Double.valueOf(bean.getData().getOrderprice()) <= 0) {
                        paySyncNotify();
                    } else {
                        //直接支付
                        if ("2".equals(paytypeStr)) {
                            weixinPay(bean.getData());
                        } else {
                            aliPay(bean.getData());
                        }
                    }
                } else {
                    payText.setEnabled(true);
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("支付接口失败", "订单支付接口失败了");
                dismissDialog();
                payText.setEnabled(true);
            }
        });
    }

    //单独此方法为了获取待支付金额
    private void getPayPrice() {
        // Posts to the same PAY_ORDER endpoint as payOrder but without coupon fields, and uses the
        // reply only for the price and the two times.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", auntDataBean.getId());
        mHashMap.put("paytype", paytypeStr);
        //按照月收费
        mHashMap.put("scene", sceneStr);
        // Because monsumStr starts as "1", the else branch runs in practice and sends monsum for
        // both scenes; with an empty monsumStr a month order would send the full duration, for
        // example 12 gives "12".
        if (TextUtils.isEmpty(monsumStr)) {
            if ("6".equals(sceneStr)) {
                mHashMap.put("monsum", String.valueOf(auntDataBean.getDuration()));
            }
        } else {
            mHashMap.put("monsum", monsumStr);
        }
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
                if (bean.getStatus() == 200 && bean.getResult() == 1) {//运行成功
                    // The shown price is the undiscounted total; a coupon chosen later changes
                    // only the text, through onFragmentResult.
                    orderPrice = bean.getData().getOrderprice();
                    priceText.setText("¥" + bean.getData().getOrderprice());
                    //获取可用优惠券
                    getAcceCoupon();
                    // The price can be fetched many times (each picker confirm), but isFirst lets
                    // only the first reply start the countdown.
                    if (isFirst) {
                        isFirst = false;
                        // Example with server seconds: orderdate 1000 and curdate 1300 give 1000 +
                        // 600 + 10 - 1300 = 310, so the timer runs for 310000 ms; a result of 0 or
                        // less starts no timer.
                        timeLong = bean.getData().getOrderdate() + 600 + 10 - bean.getData().getCurdate();
                        if (timeLong > 0) {
                            timeOrder = new TimeCount(timeLong * 1000, 1000);
                            timeOrder.start();
                        }
                    }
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

    /**
     * 支付同步通知接口
     */

    private void paySyncNotify() {
        // The saved pending-order keys are cleared before the request, whatever the server later
        // answers.
        HelpUtils.saveString(mContext, "userid", "");
        HelpUtils.saveString(mContext, "useruuid", "");
        HelpUtils.saveString(mContext, "select_aunt_orderid", "");

        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", auntDataBean.getId());
        mHashMap.put("scene", sceneStr);
        //续约参数
        if ("6".equals(sceneStr)) {
            mHashMap.put("ordernumber", ordernumberStr);
        }

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap_订单支付同步通知", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_订单支付同步通知接口", content.toString());

                PaySyncnotifyBean bean = new Gson().fromJson(content.toString(), PaySyncnotifyBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {//运行成功
                    // Only paystatus "1" counts as paid. paySuccessType "1" opens the renewal
                    // success page and other values open the new-order success page; anything else
                    // re-enables the button and shows a retry toast.
                    if ("1".equals(bean.getData().getPaystatus())) {
                        //支付成功
                        if ("1".equals(paySuccessType)) {
                            //续约成功跳转
                            start(PayFollowXuyueSucceedFragment.newInstance(paytypeStr, bean.getData(), catenameStr));
                        } else {
                            //新订单支付成功跳转
                            start(PaySucceedFragment.newInstance(paytypeStr, bean.getData(), nidStr, catenameStr));
                        }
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
     * Cleared by the first successful getPayPrice reply so the countdown is not restarted by later
     * price reloads.
     */
    private boolean isFirst = true;

    /**
     * Countdown for the payment deadline; its callbacks write to bound views, which is why
     * onDestroyView cancels it before unbinding.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // On timeout the pay button is hidden and the re-select text shown, so the only way on
            // is to cancel and choose again.
            timeText.setText("支付已超时");
            payOuttimeText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.GONE);
            reselectText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Ticks once a second, the interval getPayPrice passes, so the remaining time updates
            // each second.
            timeText.setText("支付倒计时：" + TimeUtils.formatTime(millisUntilFinished));
        }
    }

    /**
     * If both permissions are already granted it pays at once; otherwise it asks for both with
     * PERMISSIONS_REQUEST_CODE, and onRequestPermissionsResult pays only if every one is granted.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            // 如果已经授权，则直接支付
            payOrder();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // 用户取消了授权
            if (grantResults.length == 0) {
                ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            // A single denied permission is enough to stop; payOrder runs only after every result
            // is granted.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(mContext, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
            payOrder();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 3 matches the startForResult call in the coupon branch of onViewClicked.
        if (RESULT_OK == resultCode && requestCode == 3) {//选中优惠券
            tvCouponText.setText(data.getString("show_text"));
            coupon_id = data.getString("coupon_id");
            draw_id = data.getString("draw_id");
            coupon_money = data.getString("coupon_money");

            if (!TextUtils.isEmpty(coupon_money)) {
                // Example: orderPrice "150.5" and coupon_money "20" show ¥130.5; a coupon of "200"
                // gives -49.5, which is clamped to 0. The server total is not changed here, since
                // payOrder sends the coupon ids.
                Double chazhi = Double.valueOf(orderPrice) - Integer.valueOf(coupon_money);
                if (chazhi <= 0) {
                    chazhi = 0d;
                }
                priceText.setText("¥" + StringUtils.doubleToString(chazhi));
            } else {
                priceText.setText("¥" + orderPrice);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped first because a tick or finish after unbind would write to views
        // that no longer exist.
        if (timeOrder != null) {
            timeOrder.cancel();
        }
        // Unbinding sets the bound fields to null, which is why late network and SDK callbacks
        // above check weixinLinear or payText for null.
        unbinder.unbind();
        //注销订阅
        EventBus.getDefault().unregister(this);
    }
}
