/*
 * Drives a cleaning-service order confirmation screen. It loads the user's saved contact and
 * address, then lets the user pick an address, a start time, and either an hour count (pageType
 * "1") or a floor area, keeping the price labels in step. Each price change recomputes totalMoney,
 * yHMoney and allMoney from m_price and m_aprice, redraws the labels and calls getAcceCoupon,
 * which drops any chosen coupon and refetches the usable ones. Child screens report back through
 * onFragmentResult with request codes 1 (address), 2 (start time and unit prices) and 3 (coupon).
 * Submitting validates the form and posts the order with getSubmit, which then opens the payment
 * screen or, for a zero price, confirms payment through paySyncNotify.
 */
package com.welvorix.employer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.welvorix.employer.bean.CleaningPutOrderBean;
import com.welvorix.employer.bean.CleaningServiceDataBean;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.bean.PaySyncnotifyBean;
import com.welvorix.employer.bean.ServiceTime;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.adapter.BJServiceTimeAdapter;
import com.welvorix.employer.ui.cate.fragment.PayprocterFragment;
import com.welvorix.employer.ui.service.fragment.PayFollowBaoJieSucceedFragment;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.SizeUtils;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CleaningServiceJyTipDialog;
import com.welvorix.employer.view.LoginTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保洁服务确定服务内容
 */
public class CleaningOkServiceFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Holds the ButterKnife binding made in onCreateView. It is released in onDestroyView, after
     * which the bound view fields are cleared.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_nickname_arrow)
    ImageView ivNicknameArrow;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_is_ty)
    ImageView ivIsTy;
    @BindView(R.id.tv_see_jy)
    TextView tvSeeJy;
    @BindView(R.id.ll_userinfo_show)
    LinearLayout llUserInfoShow;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.ll_mj_show)
    LinearLayout llMjShow;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.service_time_rv)
    RecyclerView serviceTimeRv;
    @BindView(R.id.ll_service_time_show)
    LinearLayout llServiceTimeShow;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_show_xxaddress)
    LinearLayout llShowXXaddress;
    @BindView(R.id.ll_to_service_tip)
    LinearLayout llToServieTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_start_service_time)
    TextView tvStartServieTime;
    @BindView(R.id.iv_input_area_arrow)
    ImageView ivInputAreaArrow;
    @BindView(R.id.et_input_area)
    EditText etInputarea;
    @BindView(R.id.iv_phone_arrow)
    ImageView ivPhoneArrow;
    @BindView(R.id.tv_input_tip_txt)
    TextView tvInputTipTxt;
    @BindView(R.id.ll_input_area_parent)
    LinearLayout llInputAreaParent;
    @BindView(R.id.et_xx_address)
    EditText etXXAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_yh_money)
    TextView tvYhMoney;
    @BindView(R.id.tv_yh_price)
    TextView tvYhPrice;
    @BindView(R.id.tv_yh_price_type)
    TextView TvYhPriceType;
    @BindView(R.id.tv_total_money2)
    TextView tvTotalMoney2;
    @BindView(R.id.tv_coupon_txt)
    TextView tvCouponTxt;
    @BindView(R.id.tv_yhq_money)
    TextView tv_yhq_money;//优惠券金额；
    @BindView(R.id.iv_coupon_arrow)
    ImageView ivCouponArrow;
    private static final int POSITION = 1;
    /**
     * The hour options "2" to "6" built in initView. The adapter receives this same list, so
     * changes to isSelected or isCanable only appear on screen after notifyDataSetChanged.
     */
    private List<ServiceTime> lists = new ArrayList<>();
    private BJServiceTimeAdapter bjServiceTimeAdapter;
    /**
     * Set from the request-2 result and sent by getSubmit as istmpt "1" when true and "0"
     * otherwise.
     */
    private boolean isServiceTimeLh;
    private boolean isTy;//是否勾选保洁服务协议
    /**
     * Holds the h string of the chosen hour item. It starts at "2" and is set to "" when a new
     * start time leaves the chosen hour unavailable; submit and the coupon picker both refuse an
     * empty value in hour mode.
     */
    private String selectServiceTime;//服务时长，时间服务时的
    /**
     * Passed to the time picker when it opens. It is set to true only by a request-2 result and is
     * never reset.
     */
    private boolean isSelectedServiceTime = false;//是否选中了服务时间
    /**
     * First set to the full config reply in getUserData, later replaced by the bean the time
     * picker returns. The picker only opens while this is non-null, and getCurrTimeData refreshes
     * its curdate.
     */
    private CleaningServiceDataBean TimeBean;
    /**
     * Replaced by each non-empty coupon reply and cleared when the reply has no entries. The
     * coupon picker opens only while this list has entries.
     */
    private List<CouponBean.DataBean> mCouponData = new ArrayList<>();//优惠券数据
    //优惠后单价
    private String m_price;
    //原单价
    private String m_aprice;
    //总价
    private Double totalMoney;
    //优惠金额
    private Double yHMoney;
    //原价
    private Double allMoney;
    /**
     * Requested in onSupportVisible and consumed in onSupportInvisible. No log entry is written
     * while it is empty.
     */
    private String msgidStr;//统计日志id
    private String pageType;//pageType "1"：时间，其他：面积
    /**
     * Text of the area field. Once a price is computed for an area of 50 or less, the value is
     * replaced by "50". In area mode it is sent as duration.
     */
    private String inputServiceArea;//服务面积输入
    /**
     * Read from the fragment arguments and loaded in LoadUrlFragment when the service tip row is
     * tapped.
     */
    private String servieTipUrl;
    private String getCurrTime;//服务器当前时间
    //选择定位POI的默认经纬度
    private String lat;
    /**
     * Both coordinates are strings from the config reply or the location picker. When both are
     * non-empty the picker opens at that point, otherwise at 0,0. getSubmit sends each one only if
     * it is set.
     */
    private String lng;
    /**
     * The coupon chosen through request 3. getAcceCoupon resets all three to "", and getSubmit
     * sends couponid and drawid only when they are non-empty.
     */
    private String draw_id, coupon_id, coupon_money;
    /**
     * item点击事件
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.item_linear:
                    /**
                     * 不可用的服务时长不能选择
                     */
                    if (TextUtils.isEmpty(start_service_time)) {
                        ToastUtils.show(mContext, "请先选择服务时间");
                        return;
                    }
                    // Taps on disabled chips are ignored. isCanable is recomputed from the start
                    // hour in onFragmentResult.
                    if (!lists.get(position).isCanable) {
                        return;
                    }
                    // Single-choice loop: the tapped chip is selected and every other chip is
                    // cleared, so exactly one remains selected.
                    for (int i = 0; i < lists.size(); i++) {
                        if (i == position) {
                            lists.get(i).isSelected = true;
                            selectServiceTime = lists.get(i).h;
                        } else {
                            lists.get(i).isSelected = false;
                        }
                    }
                    //选择服务时长时计算服务时间的总价 和优惠价格
                    totalMoney = Double.valueOf(m_price) * (Integer.valueOf(selectServiceTime));
                    yHMoney = (Double.valueOf(m_aprice) - Double.valueOf(m_price)) * (Integer.valueOf(selectServiceTime));
                    allMoney = Double.valueOf(m_aprice) * (Integer.valueOf(selectServiceTime));
                    tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                    tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                    tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney) + "元");
                    tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");
                    // Redraws every chip so the old selection loses its highlight.
                    bjServiceTimeAdapter.notifyDataSetChanged();

                    // Refetches coupons for the new total. Because getAcceCoupon clears coupon_id,
                    // draw_id and coupon_money, a coupon picked earlier is dropped and must be
                    // chosen again.
                    getAcceCoupon(StringUtils.doubleToString(totalMoney));
                    break;
            }
        }
    };
    /**
     * 输入框监听
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Input typed before a start time is chosen is undone. setText("") re-enters this
            // watcher with empty text, which takes the else branch below and zeroes the totals
            // before this call returns.
            if ("".equals(tvStartServieTime.getText().toString()) && !TextUtils.isEmpty(editable.toString())) {
                ToastUtils.show(mContext, "请先选择服务时间");
                etInputarea.setText("");
                return;
            }
            // Reads the field again rather than using editable, so both give the same text at this
            // point.
            inputServiceArea = etInputarea.getText().toString();
            //输入服务面积时计算总价 和优惠价格，面积至少按50计算
            if (!TextUtils.isEmpty(inputServiceArea)&&!"".equals(tvStartServieTime.getText().toString())) {
                // Areas of 50 or less are charged as 50. Example: typing 30 with m_price "5" and
                // m_aprice "6" gives a total of 250, a discount of 50 and an original price of
                // 300. Only inputServiceArea changes; the field still shows 30.
                inputServiceArea=Integer.valueOf(inputServiceArea)<=50?"50":inputServiceArea;
                totalMoney = Double.valueOf(m_price) * (Integer.valueOf(inputServiceArea));
                yHMoney = (Double.valueOf(m_aprice) - Double.valueOf(m_price)) * (Integer.valueOf(inputServiceArea));
                allMoney = Double.valueOf(m_aprice) * (Integer.valueOf(inputServiceArea));
                tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney) + "元");
                tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");
                getAcceCoupon(StringUtils.doubleToString(totalMoney));
            } else {
                // With an empty area (or no start time) all three sums become 0, the labels show
                // zero, and coupons are refetched for the zero total. This also clears any chosen
                // coupon.
                totalMoney = 0.0;
                yHMoney = 0.0;
                allMoney = 0.0;
                tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                tvYhMoney.setText(StringUtils.doubleToString(yHMoney) + "元");
                tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");
                getAcceCoupon(StringUtils.doubleToString(totalMoney));
            }

        }
    };

    /**
     * pageType selects hour mode ("1") or area mode; servieTipUrl is the page opened from the tip
     * row. onCreate reads both back from the arguments bundle.
     */
    public static CleaningOkServiceFragment newInstance(String pageType, String servieTipUrl) {
        Bundle bundle = new Bundle();
        CleaningOkServiceFragment fragment = new CleaningOkServiceFragment();
        bundle.putString("pageType", pageType);
        bundle.putString("servieTipUrl", servieTipUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null, so "1".equals(pageType) is false and the screen
        // runs in area mode.
        if (getArguments() != null) {
            pageType = getArguments().getString("pageType");
            servieTipUrl = getArguments().getString("servieTipUrl");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cleaning_okservice, container, false);
        // Binds the @BindView fields and @OnClick handlers. Every view access in this class
        // depends on this having run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title stays blank until the config reply in getUserData fills it with the category
        // name.
        titleText.setText("");
        // Attaches the area price watcher. The three touch listeners below then force focus and
        // the soft keyboard for each input.
        etInputarea.addTextChangedListener(editclick);
        // Each touch focuses the field and asks InputMethodManager to show the keyboard. Returning
        // false leaves the event unconsumed, so the EditText still handles the touch itself.
        etInputarea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etInputarea.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
                return false;
            }
        });
        // Same focus-and-keyboard handling for the contact name field.
        etNickname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etNickname.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
                return false;
            }
        });

        // Same focus-and-keyboard handling for the phone field.
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etPhone.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
                return false;
            }
        });
        // Runs once per view creation, after binding, because initView writes to bound views and
        // builds the hour list.
        initView();
    }

    /**
     * Sets the unit labels for the mode and shows the contact block only when logged in. It also
     * builds the horizontal hour list with 2 hours preselected and wires focus listeners that
     * toggle the arrow icons.
     */
    private void initView() {
        tvSeeJy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvSeeJy.getPaint().setAntiAlias(true);// 抗锯齿
        // Hour mode shows the hour row and labels units per hour; any other pageType shows the
        // area row with per square metre units. Both start with a unit price of 0 until the time
        // picker returns real prices.
        if ("1".equals(pageType)) {
            llMjShow.setVisibility(View.GONE);
            llServiceTimeShow.setVisibility(View.VISIBLE);
            tvPrice.setText("0元/");
            tvPriceType.setText("小时");
            tvYhPrice.setText("0元/");
            TvYhPriceType.setText("小时");
        } else {
            llMjShow.setVisibility(View.VISIBLE);
            llServiceTimeShow.setVisibility(View.GONE);
            tvPrice.setText("0元/");
            tvPriceType.setText("平米");
            tvYhPrice.setText("0元/");
            TvYhPriceType.setText("平米");
        }
        //如果已登录显示用户信息填写区域
        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
            llUserInfoShow.setVisibility(View.VISIBLE);
            getUserData();
        } else {
            llUserInfoShow.setVisibility(View.GONE);
        }

        // A one-span GridLayoutManager set to horizontal lays the hour chips out in a single
        // scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        serviceTimeRv.setHasFixedSize(true);
        serviceTimeRv.setNestedScrollingEnabled(false);
        serviceTimeRv.setLayoutManager(gridLayoutManager);
        // The adapter reports chip taps through onItemclickListener, registered just below.
        bjServiceTimeAdapter = new BJServiceTimeAdapter(R.layout.item_bj_service_time);
        serviceTimeRv.setAdapter(bjServiceTimeAdapter);
        bjServiceTimeAdapter.setOnItemChildClickListener(onItemclickListener);
        //初始化2到6小时的服务时长
        for (int i = 2; i <= 6; i++) {
            ServiceTime serviceTime = new ServiceTime();
            if (i == 2) {
                serviceTime.isSelected = true;
            }
            serviceTime.isCanable = true;
            serviceTime.h = "" + i;
            lists.add(serviceTime);
        }
        // Keeps selectServiceTime in step with the preselected "2" item, so hour mode has a
        // duration before any tap.
        selectServiceTime = "2";
        /**
         * 默认选中2小时
         */
        bjServiceTimeAdapter.setNewData(lists);

        // On focus the arrow hides and 14dp of right padding is added. On blur the arrow returns
        // with no padding only if the field is empty; a filled field keeps the padded look.
        etInputarea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The null check covers focus callbacks that arrive after unbind has cleared the
                // bound fields.
                if (etInputarea != null) {
                    if (hasFocus) {
                        ivInputAreaArrow.setVisibility(View.GONE);
                        etInputarea.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                    } else {
                        //判断是否为空，如果为空，则图片显示
                        if (TextUtils.isEmpty(etInputarea.getText().toString())) {
                            ivInputAreaArrow.setVisibility(View.VISIBLE);
                            etInputarea.setPadding(0, 0, SizeUtils.dp2px(0), 0);
                        } else {
                            ivInputAreaArrow.setVisibility(View.GONE);
                            etInputarea.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                        }
                    }
                }
            }
        });
        // Same arrow and padding toggling for the contact name field.
        etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etNickname != null) {
                    if (hasFocus) {
                        ivNicknameArrow.setVisibility(View.GONE);
                        etNickname.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                    } else {
                        //判断是否为空，如果为空，则图片显示
                        if (TextUtils.isEmpty(etNickname.getText().toString())) {
                            ivNicknameArrow.setVisibility(View.VISIBLE);
                            etNickname.setPadding(0, 0, SizeUtils.dp2px(0), 0);
                        } else {
                            ivNicknameArrow.setVisibility(View.GONE);
                            etNickname.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                        }
                    }
                }
            }
        });
        // Same arrow and padding toggling for the phone field.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPhone != null) {
                    if (hasFocus) {
                        ivPhoneArrow.setVisibility(View.GONE);
                        etPhone.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                    } else {
                        //判断是否为空，如果为空，则图片显示
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            ivPhoneArrow.setVisibility(View.VISIBLE);
                            etPhone.setPadding(0, 0, SizeUtils.dp2px(0), 0);
                        } else {
                            ivPhoneArrow.setVisibility(View.GONE);
                            etPhone.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes taps on the bound click views. The submit branch checks the fields in a fixed order
     * and stops at the first failure with a toast.
     */
    @OnClick({R.id.title_back, R.id.tv_see_jy, R.id.tv_submit, R.id.ll_to_service_tip,
            R.id.ll_address_select_to, R.id.ll_input_area_parent, R.id.ll_is_ty_onclick, R.id.ll_coupon__select_to,
            R.id.ll_service_time_select_to, R.id.tv_yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.tv_see_jy:
                CleaningServiceJyTipDialog cleaningServiceJyTipDialog = new CleaningServiceJyTipDialog(mContext);
                cleaningServiceJyTipDialog.show();
                break;
            case R.id.ll_to_service_tip:
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", -1);
                bundle.putString("loadurl", servieTipUrl);
                // Pushes the tip page as a fragment with comefrom -1 and the URL from the
                // arguments.
                start(LoadUrlFragment.newInstance(bundle));
                break;
            case R.id.ll_address_select_to:
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    // Opens the location picker at the saved point. The chosen address, lat and
                    // lon come back as request 1 in onFragmentResult.
                    startForResult(LocationFragment.newInstance(Double.parseDouble(lat), Double.parseDouble(lng)), 1);
                } else {
                    startForResult(LocationFragment.newInstance(0.0, 0.0), 1);
                }
                break;
            case R.id.ll_service_time_select_to:
                // The time picker opens only after the config reply has set TimeBean; otherwise
                // the tap does nothing. The keyboard is hidden first, and the result arrives as
                // request 2.
                if (TimeBean != null) {
                    KeyboardUtils.hideSoftInput(mActivity);//隐藏键盘
                    startForResult(CleaningServiceTimeSelectFragment.newInstance(pageType, TimeBean, isSelectedServiceTime), 2);
                }
                break;
            case R.id.tv_submit:
                // Logged-out users get a login dialog instead of validation. When the dialog
                // reports a choice, mLoginBean is reloaded from AppConfig, the contact block is
                // shown and getUserData refills it.
                if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    // Address, detail address and start time are checked before the mode-specific
                    // amount, so the first missing item decides the toast.
                    if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                        ToastUtils.show(mContext, "请选择服务地址");
                        return;
                    }
                    if (TextUtils.isEmpty(etXXAddress.getText().toString())) {
                        ToastUtils.show(mContext, "请填写详细地址后才可下单");
                        return;
                    }
                    if ("".equals(tvStartServieTime.getText().toString())) {
                        ToastUtils.show(mContext, "请选择服务时间");
                        return;
                    }
                    // Hour mode needs a chosen hour; area mode needs typed area text.
                    if ("1".equals(pageType)) {
                        if (TextUtils.isEmpty(selectServiceTime)) {
                            ToastUtils.show(mContext, "请选择服务时长");
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(inputServiceArea)) {
                            ToastUtils.show(mContext, "请填写服务面积");
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(etNickname.getText().toString())) {
                        ToastUtils.show(mContext, "请填写联系人");
                        return;
                    }
                    // An empty phone and a malformed phone get different toasts;
                    // StringUtils.isMobile decides the format.
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(mContext, "请填写手机号");
                        return;
                    } else if (!StringUtils.isMobile(phone)) {
                        ToastUtils.show(mContext, "请填写正确手机号");
                        return;
                    }

                    // The agreement box must be ticked. isTy is toggled in the ll_is_ty_onclick
                    // branch.
                    if (!isTy) {
                        ToastUtils.show(mContext, "未勾选保洁服务协议");
                        return;
                    }
                    //防止连续点击重复下单
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    // Only reached when every check passes, so getSubmit can read all form values
                    // without checking them again.
                    getSubmit();
                } else {
                    final LoginTipDialog loginTipDialog = new LoginTipDialog(getActivity());
                    loginTipDialog.show();
                    loginTipDialog.setmItemsOnClick(new LoginTipDialog.ItemsOnClick() {
                        @Override
                        public void itemsOnClick(int position) {
                            AppConfig appConfig = AppConfig.getAppConfig(mContext);
                            // getUserData reads id and uuid from mLoginBean, so it must be
                            // refreshed here before the call.
                            mLoginBean = appConfig.getUser();
                            llUserInfoShow.setVisibility(View.VISIBLE);
                            getUserData();
                        }
                    });
                }
                break;
            case R.id.ll_is_ty_onclick:
                // Flips isTy and swaps the tick icon to match.
                if (isTy) {
                    ivIsTy.setImageResource(R.mipmap.icon_cleaning_rec_un_select);
                    isTy = false;
                } else {
                    ivIsTy.setImageResource(R.mipmap.icon_cleaning_rec_select);
                    isTy = true;
                }
                break;
            case R.id.ll_input_area_parent:
                // Tapping the area row before a start time is chosen only shows a hint. The area
                // input itself is revealed in onFragmentResult once a time exists.
                if ("".equals(tvStartServieTime.getText().toString())) {
                    ToastUtils.show(mContext, "请先选择服务时间");
                }
                break;
            case R.id.ll_coupon__select_to://优惠券选择
                // Applies the same start-time and amount checks as submit. The picker then opens
                // only if the last coupon reply had entries, and the pick returns as request 3.
                if ("".equals(tvStartServieTime.getText().toString())) {
                    ToastUtils.show(mContext, "请选择服务时间");
                    return;
                }
                if ("1".equals(pageType)) {
                    if (TextUtils.isEmpty(selectServiceTime)) {
                        ToastUtils.show(mContext, "请选择服务时长");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(inputServiceArea)) {
                        ToastUtils.show(mContext, "请填写服务面积");
                        return;
                    }
                }
                if (mCouponData.size() > 0) {
                    startForResult(CouponSelectFragment.newInstance(mCouponData), 3);
                }
                break;
            case R.id.tv_yhxy://协议页面
                // Opens the agreement page as a separate LoadUrlActivity with comefrom 12, while
                // the tip page is pushed as a fragment instead.
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("comefrom", 12);
                bundle2.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取保洁确认服务数据，包括用户信息
     */
    private void getUserData() {
        // Posts the signed id, uuid, cateid and city to the config endpoint. Title, contact, phone
        // and address are filled from the reply. TimeBean takes every parsed reply, including ones
        // whose status and result are not 200 and 1.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cateid", pageType);
        // The city id comes from the stored cityadid, with "1" used when none is stored. The same
        // rule appears in getCurrTimeData and getSubmit.
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid"))) {
            mHashMap.put("cityid", HelpUtils.getString(mContext, "cityadid"));
        } else {
            mHashMap.put("cityid", "1");
        }
        // sign is computed from the map as filled so far, so it is added after every other key.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.CLEANING_GETCONFDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取保洁确认服务数据接口", content.toString());
                CleaningServiceDataBean confDataBean = new Gson().fromJson(content.toString(), CleaningServiceDataBean.class);
                TimeBean = confDataBean;
                if (confDataBean.status == 200 && confDataBean.result == 1) {
                    tvPageTitle.setText(confDataBean.data.catename);
                    titleText.setText(confDataBean.data.catename);
                    etNickname.setText(confDataBean.data.name);
                    etPhone.setText(confDataBean.data.mobile);
                    // The saved coordinates feed the location picker and getSubmit.
                    lng = confDataBean.data.lng;
                    lat = confDataBean.data.lat;
                    tvAddress.setText(confDataBean.data.adres);
                    // The detail address row appears here only when a saved detail exists;
                    // otherwise it stays hidden until an address is picked.
                    if (!TextUtils.isEmpty(confDataBean.data.deadres)) {
                        llShowXXaddress.setVisibility(View.VISIBLE);
                        etXXAddress.setText(confDataBean.data.deadres);
                    }
                } else {
                    ToastUtils.show(mContext, confDataBean.msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //获取可用的优惠券，和输入面积计算价格后，显示对应的优惠价格
    private void getAcceCoupon(String price) {
        //先置空
        coupon_id = "";
        // Clearing coupon_id, draw_id and coupon_money on every call means any price change drops
        // the chosen coupon, and the coupon amount label resets to zero.
        draw_id = "";
        coupon_money = "";
        tvCouponTxt.setText("");
        tv_yhq_money.setText("-0" + "元");

        // Asks the coupon endpoint which coupons fit the given price, with type "2" and this
        // cateid. A non-empty reply fills mCouponData and shows the arrow; an empty one clears the
        // list and shows the no-coupon hint.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", "2");
        mHashMap.put("cateid", pageType);
        mHashMap.put("totalprice", price);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.ACCE_COUPON, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取可用的优惠券接口", content.toString());
                CouponBean couponBean = new Gson().fromJson(content.toString(), CouponBean.class);
                if (couponBean.getStatus() == 200 && couponBean.getResult() == 1) {
                    if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                        mCouponData = couponBean.getData();
                        ivCouponArrow.setVisibility(View.VISIBLE);
                        tvCouponTxt.setPadding(0, 0, SizeUtils.dp2px(0), 0);
                        // Applies the coupon amount if one is set when the reply arrives. Example:
                        // a total of 120 with coupon "20" shows 100 and adds 20 to the shown
                        // discount; a coupon of 120 or more floors the total at 0.
                        if (!TextUtils.isEmpty(coupon_money)) {
                            Double zjPrice;
                            if ((totalMoney - (Integer.valueOf(coupon_money))) <= 0) {
                                zjPrice = 0.0;
                            } else {
                                zjPrice = totalMoney - (Integer.valueOf(coupon_money));
                            }
                            tvTotalMoney.setText("¥" + StringUtils.doubleToString(zjPrice));
                            tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                            tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney + (Integer.valueOf(coupon_money))) + "元");
                            tvTotalMoney2.setText(StringUtils.doubleToString(zjPrice) + "元");
                        }
                    } else {
                        // No coupon fits the new total, so the picker has none to offer.
                        mCouponData.clear();
                        //1.调整文字
                        tvCouponTxt.setHint("暂无可用优惠券");
                        //2.隐藏不可用的箭头
                        ivCouponArrow.setVisibility(View.GONE);
                        //3.调整间距
                        tvCouponTxt.setPadding(0, 0, SizeUtils.dp2px(14), 0);
                    }
                } else {
                    // A non-success reply only toasts its message. The coupon fields stay as
                    // cleared above, and mCouponData keeps its previous entries.
                    ToastUtils.show(mContext, couponBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取当前时间
     */
    private void getCurrTimeData() {
        // Calls the same config endpoint with the same parameters as getUserData but keeps only
        // data.curdate. The value is stored in getCurrTime and copied into TimeBean when both
        // exist, so the time picker gets the server's current date.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cateid", pageType);
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid"))) {
            mHashMap.put("cityid", HelpUtils.getString(mContext, "cityadid"));
        } else {
            mHashMap.put("cityid", "1");
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.CLEANING_GETCONFDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取保洁确认服务数据接口", content.toString());
                CleaningServiceDataBean confDataBean = new Gson().fromJson(content.toString(), CleaningServiceDataBean.class);
                // Runs on every onSupportVisible, so curdate is refreshed each time the screen
                // comes back into view.
                if (confDataBean != null) {
                    getCurrTime = confDataBean.data.curdate;
                    if (TimeBean != null) {
                        if (!TextUtils.isEmpty(confDataBean.data.curdate)) {
                            TimeBean.data.curdate = confDataBean.data.curdate;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //保洁下单
    private String start_service_time;

    private void getSubmit() {
        // Posts the order with the form values and shows the loading dialog until either callback
        // closes it. On success, a price of 0 or less goes to paySyncNotify with scene "7"; any
        // other price opens PayprocterFragment with the order id and the same scene.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        //页面类型，"1"：时间，其他：面积
        mHashMap.put("cateid", pageType);
        // Sends the raw start value returned by the picker, not the formatted label shown in
        // tvStartServieTime.
        mHashMap.put("startdate", start_service_time);
        // The coordinates are optional and are left out of the request when unset.
        if (!TextUtils.isEmpty(lng)) {
            mHashMap.put("lng", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            mHashMap.put("lat", lat);
        }
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid"))) {
            mHashMap.put("cityid", HelpUtils.getString(mContext, "cityadid"));
        } else {
            mHashMap.put("cityid", "1");
        }
        mHashMap.put("adres", tvAddress.getText().toString());

        //是否填写详细地址
        if (!TextUtils.isEmpty(etXXAddress.getText().toString())) {
            mHashMap.put("deadres", etXXAddress.getText().toString());
        }

        // duration carries the hour count in hour mode and the area otherwise. Once a price has
        // been computed for an area of 50 or less, the area is sent as "50".
        if ("1".equals(pageType)) {
            mHashMap.put("duration", selectServiceTime);
        } else {
            mHashMap.put("duration", inputServiceArea);
        }
        mHashMap.put("name", etNickname.getText().toString());
        mHashMap.put("mobile", etPhone.getText().toString());
        // istmpt mirrors the isServiceTimeLh flag returned by the time picker.
        if (isServiceTimeLh) {
            mHashMap.put("istmpt", "1");
        } else {
            mHashMap.put("istmpt", "0");
        }
        //选择优惠券后
        if (!TextUtils.isEmpty(coupon_id)) {
            mHashMap.put("couponid", coupon_id);
        }
        if (!TextUtils.isEmpty(draw_id)) {
            mHashMap.put("drawid", draw_id);
        }
        // sign is computed last, from every key added above.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_保洁下单接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.CLEANING_PUTORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_保洁下单接口", content.toString());
                CleaningPutOrderBean putOrderBean = new Gson().fromJson(content.toString(), CleaningPutOrderBean.class);
                if (putOrderBean.status == 200 && putOrderBean.result == 1) {
                    //无需支付时直接同步支付状态
                    if (Double.valueOf(putOrderBean.data.price) <= 0) {
                        paySyncNotify(putOrderBean.data.id, "7");
                    } else {
                        start(PayprocterFragment.newInstance(putOrderBean.data.id, "7", ""));
                    }
                } else {
                    ToastUtils.show(mContext, putOrderBean.msg);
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
        // Releases the ButterKnife binding. The focus listeners null-check their fields because of
        // this.
        unbinder.unbind();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // The picker returns the longitude under "lon" and the latitude under "lat";
                    // both are stored as strings.
                    tvAddress.setText(data.getString("address"));
                    lat = String.valueOf(data.getDouble("lat"));
                    lng = String.valueOf(data.getDouble("lon"));
                    // Reveals the detail address field once an address exists.
                    llShowXXaddress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    isSelectedServiceTime = true;
                    // The picker's returned bean replaces TimeBean, so reopening the picker starts
                    // from the last choice.
                    TimeBean = (CleaningServiceDataBean) data.getSerializable("isSelectedServiceTime");
                    isServiceTimeLh = data.getBoolean("isServiceTimeLh", false);
                    // The unit prices arrive as strings and are parsed again on each price
                    // calculation in this class.
                    m_aprice = data.getString("aprice");
                    m_price = data.getString("price");
                    tvPrice.setText(data.getString("aprice") + "元/");
                    tvPriceType.setText(data.getString("price_type"));
                    tvYhPrice.setText(data.getString("price") + "元/");
                    TvYhPriceType.setText(data.getString("price_type"));
                    start_service_time = data.getString("start_service_time");
                    // start_service_time is parsed as a long for formatting, so the picker must
                    // return a numeric string.
                    tvStartServieTime.setText(StringUtils.formatYDHHMM(Long.valueOf(start_service_time)));
                    if (!TextUtils.isEmpty(start_service_time)) {
                        // Lets the area field take focus and replaces the tip text with the input.
                        llInputAreaParent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        tvInputTipTxt.setVisibility(View.GONE);
                        etInputarea.setVisibility(View.VISIBLE);
                    }
                    //服务时间选好后，重新计算价格
                    if ("1".equals(pageType)) {
                        if (!TextUtils.isEmpty(selectServiceTime)) {
                            //选择服务时长时计算服务时间的总价 和优惠价格
                            totalMoney = Double.valueOf(m_price) * (Integer.valueOf(selectServiceTime));
                            yHMoney = (Double.valueOf(m_aprice) - Double.valueOf(m_price)) * (Integer.valueOf(selectServiceTime));
                            allMoney = Double.valueOf(m_aprice) * (Integer.valueOf(selectServiceTime));
                            tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                            tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                            tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney) + "元");
                            tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");

                            getAcceCoupon(StringUtils.doubleToString(totalMoney));

                            //修改完服务时间后，服务时长做出相应修改
                            String mBH = StringUtils.formatHH(Long.valueOf(start_service_time));//开始服务的小时数
                            int h = 21 - Integer.valueOf(mBH);//剩余小时
                            //判断 选择服务时时是不是大于选择的最多可用时间
                            boolean isSel = false;
                            for (int i = 0; i < lists.size(); i++) {
                                ServiceTime serviceTime = lists.get(i);
                                //修改可用时间
                                if (Integer.valueOf(serviceTime.h) <= h) {
                                    serviceTime.isCanable = true;
                                } else {
                                    serviceTime.isCanable = false;
                                }
                                //判断已选择的服务时间是否可用
                                if (serviceTime.isSelected) {
                                    if (Integer.valueOf(serviceTime.h) <= h) {
                                        isSel = true;
                                    }
                                }
                            }
                            //如果选择的不可用
                            if (!isSel) {
                                selectServiceTime = "";
                                for (int i = 0; i < lists.size(); i++) {
                                    lists.get(i).isSelected = false;
                                }
                                totalMoney = 0.0;
                                yHMoney = 0.0;
                                Double allPrice = 0.0;
                                tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                                tvAllMoney.setText(StringUtils.doubleToString(allPrice) + "元");
                                tvYhMoney.setText(StringUtils.doubleToString(yHMoney) + "元");
                                tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");

                                getAcceCoupon(StringUtils.doubleToString(totalMoney));
                            }

                            // Redraws the chips so the new enabled and selected states show.
                            bjServiceTimeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Area mode recalculates only if an area was typed, using the same 50
                        // floor. Example: area "80", price "5" and aprice "6" give 400, 80 and
                        // 480.
                        if (!TextUtils.isEmpty(inputServiceArea)) {
                            //按服务面积计算总价 和优惠价格
                            inputServiceArea=Integer.valueOf(inputServiceArea)<=50?"50":inputServiceArea;
                            totalMoney = Double.valueOf(m_price) * (Integer.valueOf(inputServiceArea));
                            yHMoney = (Double.valueOf(m_aprice) - Double.valueOf(m_price)) * (Integer.valueOf(inputServiceArea));
                            allMoney = Double.valueOf(m_aprice) * (Integer.valueOf(inputServiceArea));
                            tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                            tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                            tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney) + "元");
                            tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");

                            getAcceCoupon(StringUtils.doubleToString(totalMoney));
                        }
                    }
                    break;
                case 3:
                    // Stores the chosen coupon. The total is reduced by the whole coupon amount,
                    // floored at 0, and the amount is added to the shown discount and its own
                    // label.
                    tvCouponTxt.setText(data.getString("show_text"));
                    coupon_id=data.getString("coupon_id");
                    draw_id = data.getString("draw_id");
                    coupon_money = data.getString("coupon_money");
                    if (!TextUtils.isEmpty(coupon_money)) {
                        Double zjPrice;
                        if ((totalMoney - (Integer.valueOf(coupon_money))) <= 0) {
                            zjPrice = 0.0;
                        } else {
                            zjPrice = totalMoney - (Integer.valueOf(coupon_money));
                        }
                        tvTotalMoney.setText("¥" + StringUtils.doubleToString(zjPrice));
                        tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                        tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney + (Integer.valueOf(coupon_money))) + "元");
                        tvTotalMoney2.setText(StringUtils.doubleToString(zjPrice) + "元");
                        tv_yhq_money.setText("-" + Integer.valueOf(coupon_money) + "元");
                    } else {
                        tvTotalMoney.setText("¥" + StringUtils.doubleToString(totalMoney));
                        tvAllMoney.setText(StringUtils.doubleToString(allMoney) + "元");
                        tvYhMoney.setText("-" + StringUtils.doubleToString(yHMoney) + "元");
                        tvTotalMoney2.setText(StringUtils.doubleToString(totalMoney) + "元");
                        tv_yhq_money.setText("-" + 0 + "元");
                    }
                    break;
            }
        }
    }

    /**
     * 支付后通知
     */
    private void paySyncNotify(String orderid, String scene) {
        // Posts the order id and scene to the payment sync endpoint. A paystatus of "1" opens the
        // success screen with the reply data, while any other status toasts a retry message. In
        // this class it is only reached from getSubmit for zero-price orders.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("scene", scene);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单支付同步通知", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.PAY_SYNCNOTIFY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The loading dialog closes on both success and failure, before the reply is
                // parsed.
                dismissDialog();
                LogUtils.e("content_订单支付同步通知接口", content.toString());
                PaySyncnotifyBean syncnotifyBean = new Gson().fromJson(content.toString(), PaySyncnotifyBean.class);
                if (syncnotifyBean.getStatus() == 200 && syncnotifyBean.getResult() == 1) {
                    //1:已支付
                    if ("1".equals(syncnotifyBean.getData().getPaystatus())) {
                        start(PayFollowBaoJieSucceedFragment.newInstance("2", syncnotifyBean.getData()));
                    } else {
                        ToastUtils.show(mContext, "支付失败，请重试");
                    }
                } else {
                    ToastUtils.show(mContext, syncnotifyBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * 添加统计日志
     */
    @Override
    public void onSupportVisible() {
        // Each time the screen becomes visible, the server time is refetched and a statistics
        // message id is requested with a fixed key. onSupportInvisible later logs with that id.
        super.onSupportVisible();
        //获取当前时间
        getCurrTimeData();
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79b02b5328d02039000039");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // No log entry is written when no message id was obtained; otherwise the same fixed key is
        // logged with msgidStr.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79b02b5328d02039000039", msgidStr);
        }
    }
}
