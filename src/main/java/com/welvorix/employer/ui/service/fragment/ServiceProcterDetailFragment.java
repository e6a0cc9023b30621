/*
 * Shows the detail of one cleaning order and the actions the server allows on it. Each time the
 * page becomes visible, it posts the signed ORDER_DETAIL request for the order id from its
 * arguments. A good reply is stored in orderDetailBean and parsed a second time as
 * ProcterDetailBean, and setData fills the text fields, the auto-confirm countdown, the
 * added-service and complaint lists, and the row of action buttons. Taps on those buttons are
 * dispatched by code in onBtnItemChildClickListener, which reads orderDetailBean and opens the
 * cancel, complaint, rating, confirm or delete flows. Pages started from here return through
 * onSupportVisible, which reloads the order.
 */
package com.welvorix.employer.ui.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.OrderDetailBean;
import com.welvorix.employer.bean.ProcterDetailBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.adapter.ComplaintsMessageAdapter;
import com.welvorix.employer.ui.adapter.TextAdapter;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.ui.fragment.ComplaintsFragment;
import com.welvorix.employer.ui.fragment.ServiceEvaluationFragment;
import com.welvorix.employer.ui.service.adapter.PayDataAdapter;
import com.welvorix.employer.utils.CopyUtils;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.BjCancleOrderPopupWindow;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * @描述： 订单管理 保洁订单详情
 */
public class ServiceProcterDetailFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.sertimes_text)
    TextView sertimesText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.unit_text)
    TextView unitText;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_lxr)
    TextView tv_lxr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.number_text)
    TextView numberText;
    @BindView(R.id.copy_linear)
    LinearLayout copyLinear;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_yhq)
    TextView tv_yhq;
    @BindView(R.id.tv_cuxiao_money)
    TextView tv_cuxiao_money;
    @BindView(R.id.tv_sf_money)
    TextView tv_sf_money;
    @BindView(R.id.paydata_linear)
    LinearLayout paydataLinear;
    @BindView(R.id.payprice_text)
    TextView paypriceText;
    @BindView(R.id.paydata_recycle)
    RecyclerView paydataRecycle;
    @BindView(R.id.complaints_linear)
    LinearLayout complaintsLinear;
    @BindView(R.id.complaints_rules_linear)
    LinearLayout complaintsRulesLinear;
    @BindView(R.id.complaints_recycleview)
    RecyclerView complaintsRecycleview;
    @BindView(R.id.btn_linear)
    LinearLayout btnLinear;
    @BindView(R.id.btn_recycleview)
    RecyclerView btnRecycleview;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;

    /**
     * Order id from the arguments; when it is empty, the page never loads.
     */
    private String orderIdStr;
    /**
     * Latest successful detail reply. Buttons only appear through setData, which runs right after
     * this is set, so the click handler can read it.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * At most one countdown lives at a time; setData keeps a running one rather than restarting
     * it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created once in initView, because setData only feeds them new data.
     */
    private TextAdapter textAdapter;
    private PayDataAdapter payDataAdapter;
    private ComplaintsMessageAdapter complaintsMessageAdapter;

    /**
     * The orderid key must match the one read in onCreate.
     */
    public static ServiceProcterDetailFragment newInstance(String orderid) {
        Bundle args = new Bundle();
        ServiceProcterDetailFragment fragment = new ServiceProcterDetailFragment();
        args.putString("orderid", orderid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_procter_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("服务详情");
        // initView sets up the three lists whose adapters setData fills.
        initView();
    }

    @OnClick({R.id.title_back, R.id.catename_text, R.id.copy_linear, R.id.complaints_rules_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Goes through the activity's back handling, the same path as the hardware back
                // key.
                _mActivity.onBackPressed();
                break;
            case R.id.catename_text:// 保洁服务列表，再来一单
                start(CateProcterFragment.newInstance());
                break;
            case R.id.copy_linear:
                // Copies the text the order number view currently shows, which setData sets from
                // getNumber.
                CopyUtils.copyContent(_mActivity, numberText.getText().toString());
                ToastUtils.show(mContext, "已复制到粘贴板");
                break;
            case R.id.complaints_rules_linear:// 投诉规则
                // Opens the agreement page in LoadUrlActivity, passing HttpUtils.AGREEMENT under
                // loadurl and comefrom 3 in the extras.
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 3);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Nested scrolling is turned off so the list does not scroll on its own; the same is done
        // for the other two lists.
        paydataRecycle.setNestedScrollingEnabled(false);
        paydataRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        payDataAdapter = new PayDataAdapter(R.layout.item_paydata);
        paydataRecycle.setAdapter(payDataAdapter);

        complaintsRecycleview.setNestedScrollingEnabled(false);
        complaintsRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        complaintsMessageAdapter = new ComplaintsMessageAdapter(R.layout.item_complaints_message);
        complaintsRecycleview.setAdapter(complaintsMessageAdapter);

        btnRecycleview.setNestedScrollingEnabled(false);
        // The action buttons lie in one horizontal row.
        btnRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        textAdapter = new TextAdapter(R.layout.item_text);
        btnRecycleview.setAdapter(textAdapter);
        // Only child clicks are handled, so taps arrive at onBtnItemChildClickListener with the
        // tapped row's position.
        textAdapter.setOnItemChildClickListener(onBtnItemChildClickListener);
    }

    /**
     * Fills the page from the common order data and the cleaning-only extras. It runs on every
     * reload, so most blocks set or hide their views in both branches rather than relying on
     * earlier state.
     */
    private void setData(OrderDetailBean.DataBean dataBean, ProcterDetailBean.DataBean extra) {
        // Countdown to the automatic confirmation, while "7" (确认服务完成) is offered.
        long conrundatecha = dataBean.getLastdate() - dataBean.getCurdate();
        // The difference is treated as seconds: a lastdate of 5000 and a curdate of 4400 give 600,
        // a 600000 ms timer ticking each second. A gap of zero or less, no buttons, or no 7 among
        // them cancels any timer and hides the row.
        if (conrundatecha <= 0 || dataBean.getBtn() == null || !dataBean.getBtn().contains("7")) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            timeMakesureLinear.setVisibility(View.GONE);
        } else if (countDownTimer == null) {
            timeMakesureLinear.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(conrundatecha * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the remaining milliseconds through TimeUtils.formatTimeDay.
                    timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    timeMakesureLinear.setVisibility(View.GONE);
                }
            }.start();
        }

        catenameText.setText(dataBean.getCatename());
        // An abnormal status is appended in brackets, so 待服务 with 申诉中 gives 待服务(申诉中); getStatus
        // itself must not return null.
        if (dataBean.getAbnstatus() != null && !TextUtils.isEmpty(dataBean.getAbnstatus().getText())) {
            statusText.setText(dataBean.getStatus().getText() + "(" + dataBean.getAbnstatus().getText() + ")");
        } else {
            statusText.setText(dataBean.getStatus().getText());
        }
        timeText.setText(dataBean.getSerperd());
        sertimesText.setText(dataBean.getSertimes());
        priceText.setText(dataBean.getPrice());
        // Units "5" is hourly cleaning, any other unit is priced by area.
        unitText.setText("5".equals(dataBean.getUnits()) ? "元/小时" : "元/平米");
        dateText.setText(dataBean.getPubdate());
        numberText.setText(dataBean.getNumber());
        // The amount actually paid, formatted by StringUtils.doubleTo2Num with a ¥ prefix.
        tv_sf_money.setText("¥" + StringUtils.doubleTo2Num(dataBean.getPayprice()));

        // When the second parse yields no data, the address, contact, remark and price breakdown
        // keep whatever they showed before.
        if (extra != null) {
            // The address and detail address are joined with no separator, and a null part counts
            // as empty.
            tv_address.setText((extra.getAdres() == null ? "" : extra.getAdres()) + (extra.getDeadres() == null ? "" : extra.getDeadres()));
            tv_lxr.setText(extra.getLinkname());
            tv_phone.setText(extra.getLinkmobile());
            remarkText.setText(extra.getRemark());
            // The remark row is hidden for a null or empty remark.
            remarkText.setVisibility(TextUtils.isEmpty(extra.getRemark()) ? View.GONE : View.VISIBLE);
            tv_total_money.setText("¥" + StringUtils.doubleTo2Num(extra.getTotalprice()));
            // Coupon and promotion amounts are shown as deductions, with a minus sign and 元.
            tv_yhq.setText("-" + StringUtils.doubleTo2Num(extra.getCouponprice()) + "元");
            tv_cuxiao_money.setText("-" + StringUtils.doubleTo2Num(extra.getPromotionprice()) + "元");
        }

        // 追加服务 (hours or area added later) with the sum of their prices.
        List<OrderDetailBean.DataBean.PaydataBean> paydata = dataBean.getPaydata();
        if (paydata != null && paydata.size() > 0) {
            // Summed with BigDecimal on the formatted strings to avoid double rounding: if
            // doubleTo2Num yields 12.30 and 7.20, the label reads 合计¥19.50. Each formatted string
            // must parse as a decimal, since the BigDecimal constructor throws otherwise.
            BigDecimal sum = BigDecimal.ZERO;
            for (OrderDetailBean.DataBean.PaydataBean bean : paydata) {
                sum = sum.add(new BigDecimal(StringUtils.doubleTo2Num(bean.getTotalprice())));
            }
            paypriceText.setText("合计¥" + sum.toPlainString());
            // setNewData replaces the adapter's whole list, so reloads do not add duplicates.
            payDataAdapter.setNewData(paydata);
            paydataLinear.setVisibility(View.VISIBLE);
        } else {
            paydataLinear.setVisibility(View.GONE);
        }

        // The complaint block shows only when the reply has appeal entries.
        if (dataBean.getAppealdata() != null && dataBean.getAppealdata().size() > 0) {
            complaintsMessageAdapter.setNewData(dataBean.getAppealdata());
            complaintsLinear.setVisibility(View.VISIBLE);
        } else {
            complaintsLinear.setVisibility(View.GONE);
        }

        if (dataBean.getBtn() != null && dataBean.getBtn().size() > 0) {
            // Units are handed over before the data, so rows are bound with the current unit.
            textAdapter.setUnits(dataBean.getUnits());
            textAdapter.setNewData(dataBean.getBtn());
            btnLinear.setVisibility(View.VISIBLE);
        } else {
            btnLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches an action button by the code string in the tapped row: 1 cancels, 4 complains, 6
     * rates, 7 confirms and 8 deletes.
     */
    BaseQuickAdapter.OnItemChildClickListener onBtnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The button list holds strings, so the cast matches what setData passed in.
            String contentStr = (String) adapter.getData().get(position);
            // Declared final so the dialog callback below can use it after this handler returns.
            final OrderDetailBean.DataBean dataBean = orderDetailBean.getData();
            switch (contentStr) {
                case "1":
                    // Whatever item the cancel popup reports, the order is reloaded to show its
                    // new state.
                    new BjCancleOrderPopupWindow(mActivity, dataBean.getId()).setmItemsOnClick(new BjCancleOrderPopupWindow.ItemsOnClick() {
                        @Override
                        public void itemsOnClick(int position) {
                            getOrderDetail();
                        }
                    });
                    break;
                case "4":
                    start(ComplaintsFragment.newInstance(dataBean.getId()));
                    break;
                case "6":
                    start(ServiceEvaluationFragment.newInstance(dataBean.getId(), "0", dataBean.getCatename()));
                    break;
                case "7":
                    // If the flow ends in MakesureServiceSuccessFragment, its backToOrder pops
                    // back to this page, and onSupportVisible then reloads.
                    start(MakesureServiceProcterFragment.newInstance(dataBean.getId(), dataBean.getCatename()));
                    break;
                case "8":
                    // Deletion asks first; the cancel handler does nothing further.
                    new DialogUtils(mContext).builder().setTitle("删除订单")
                            .setMsg("确定要删除该订单吗？")
                            .setCancleButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).setMakesureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteOrder(dataBean.getId());
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 删除订单 (SET_ORDER type 8), then back to the list.
     */
    private void deleteOrder(String orderid) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The login id and uuid come from the inherited mLoginBean.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("type", "8");
        // The sign has to be added after every other parameter, so that all of them go into it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // Success needs both status 200 and result 1; anything else shows the server's
                // msg.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Leaves the deleted order's page through the activity's back handling.
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request only runs the base handler; the page stays as it is.
                super.onFailure(throwable);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // Added last so the signature also covers the order id and version.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取订单详情接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ORDER_DETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取订单详情接口", content);
                // A null bound view means onDestroyView has already unbound the page, so the reply
                // is dropped instead of touching null views.
                if (titleText == null) {
                    return;
                }
                OrderDetailBean bean = new Gson().fromJson(content, OrderDetailBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    // Stored before setData, so the button handler works on the reply whose
                    // buttons are shown.
                    orderDetailBean = bean;
                    // The same reply also carries the cleaning-only rows (address, contact, prices).
                    setData(bean.getData(), new Gson().fromJson(content, ProcterDetailBean.class).getData());
                } else {
                    // A failed reply keeps the previous data on screen and shows msg.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dismissDialog();
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloaded on every return (after cancelling, confirming, appealing or rating).
        if (!TextUtils.isEmpty(orderIdStr)) {
            getOrderDetail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer keeps onTick and onFinish from touching view fields that unbind is
        // about to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }
}
