/*
 * Runs the renewal screen for one order. It loads the worker's details and the allowed renewal
 * range, lets the user pick a duration on a wheel and type a wage, then submits the renewal.
 * newInstance and onCreate supply the order id. onViewCreated starts getDetail, whose response
 * fills the header views and sets maxValue, textTypeStr and catenameStr, which showBottomPop and
 * submit read later. The wheel's confirm button sets monsumStr, and submit sends it as the
 * duration together with the typed price; on success the screen moves on to
 * EmploymentContractFragment. onSupportVisible and onSupportInvisible pair a statistics message id
 * fetched on show with a log call on hide.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.GetChangeRangeBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NumberInputHelper;
import com.welvorix.employer.utils.PhoneUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CircularImage;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class XuyueDetailFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_shouming_txt)
    TextView tv_shouming_txt;
    @BindView(R.id.iv_head_img)
    CircularImage iv_head_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.iv_dj_level_ct)
    ImageView iv_dj_level_ct;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.et_money)
    EditText et_money;
    /**
     * Read from the arguments in onCreate and sent as orderid in all three requests.
     */
    private String orderId;
    /**
     * Null until getDetail succeeds, which is why the ll_go_detail click checks it first.
     */
    private GetChangeRangeBean.DataBean data;

    Unbinder unbinder;
    private PopupWindow mPopupWindow;
    WheelView minuteWheelView;
    /**
     * Only the wheel's confirm button sets this. While it is null or empty, submit is blocked by
     * the check in onViewClicked.
     */
    private String monsumStr;
    /**
     * Fetched when the screen becomes visible and handed back when it is hidden. If it is empty,
     * nothing is logged.
     */
    private String msgidStr;
    private String textTypeStr = "";
    /**
     * Set from the detail response. It is inserted into the notice text and passed to the detail
     * and contract fragments.
     */
    private String catenameStr;
    /**
     * Upper bound of the duration wheel. It stays 0 until details load, which gives an empty
     * wheel.
     */
    private int maxValue;

    public XuyueDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The order id travels in the arguments Bundle, so the framework restores it if the fragment
     * is recreated.
     */
    public static XuyueDetailFragment newInstance(String oid) {
        Bundle args = new Bundle();
        XuyueDetailFragment fragment = new XuyueDetailFragment();
        args.putString("orderId", oid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuyue_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("续约");
        NumberInputHelper.format(et_money, 2);

        // The Handler is created in onViewCreated on the main thread, so run executes on the UI
        // thread 200 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                et_money.requestFocus();
                KeyboardUtils.showSoftInput();
            }
        }, 200);

        // This load fills the state that the picker, the detail link and submit depend on.
        getDetail();
    }

    @OnClick({R.id.title_back, R.id.ll_time_select, R.id.tv_submit, R.id.ll_go_detail, R.id.iv_phone_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.ll_time_select:
                showBottomPop();
                break;
            case R.id.tv_submit:
                // Rejects an empty field or any text that parses to zero; for example, "0.00"
                // gives 0.0 and shows the toast. The money check runs before the duration check,
                // and submit runs only when both pass.
                if (TextUtils.isEmpty(et_money.getText().toString()) || Double.valueOf(et_money.getText().toString()) == 0) {
                    ToastUtils.show(mContext, "请填写工资金额");
                    return;
                }
                if (TextUtils.isEmpty(monsumStr)) {
                    ToastUtils.show(mContext, "请选择续约周期");
                    return;
                }

                submit();

                break;
            case R.id.iv_phone_call://联系阿姨
                // The FastClick gate keeps rapid taps from sending repeated phone lookups.
                if (!FastClick.isFastClick()) {
                    getMobile(orderId);
                }
                break;
            case R.id.ll_go_detail:
                // Ignored until details have loaded. The keyboard is hidden before the next
                // fragment starts, so it is not left open over it.
                if (data != null) {
                    KeyboardUtils.hideSoftInput(mActivity);
                    start(EmployeesDetailFragment.newInstance("2", data.getHid(), data.getSid(), "", catenameStr));
                }
                break;
        }
    }

    private void getDetail() {
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        // The sign is computed over the map as it stands: id, uuid and orderid, but not sign
        // itself. Any new parameter must be put before this line to be covered.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CHANGE_RANGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The dialog is dismissed on both the success and the failure path.
                dismissDialog();

                LogUtils.e("content_获取订单续约可选周期接口", content.toString());

                GetChangeRangeBean bean = new Gson().fromJson(content.toString(), GetChangeRangeBean.class);

                // Both status 200 and result 1 are required. Otherwise the server's message is
                // shown and none of the fields change.
                if ((200 == bean.getStatus()) && 1 == bean.getResult()) {
                    data = bean.getData();

                    Glide.with(mContext).load(bean.getData().getPic()).apply(new RequestOptions().error(R.mipmap.mine_head_back)).into(iv_head_img);
                    tv_name.setText(bean.getData().getName());
                    tv_phone.setText(bean.getData().getMobile());
                    // For example, a max of 6 makes the wheel list "1" through "6".
                    maxValue = bean.getData().getMax();

                    // An empty level is treated as "1". For example, "3" selects the level_3 and
                    // gaoji images, while a number outside 1 to 5 matches no case and leaves both
                    // images as they were.
                    switch (Integer.valueOf(TextUtils.isEmpty(bean.getData().getLevel()) ? "1" : bean.getData().getLevel())) {
                        case 1:
                            iv_dj_level.setImageResource(R.mipmap.icon_dj_level_1);
                            iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_chuji_2);
                            break;
                        case 2:
                            iv_dj_level.setImageResource(R.mipmap.icon_dj_level_2);
                            iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhongji_2);
                            break;
                        case 3:
                            iv_dj_level.setImageResource(R.mipmap.icon_dj_level_3);
                            iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_gaoji_2);
                            break;
                        case 4:
                            iv_dj_level.setImageResource(R.mipmap.icon_dj_level_4);
                            iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_jinpai_2);
                            break;
                        case 5:
                            iv_dj_level.setImageResource(R.mipmap.icon_dj_level_5);
                            iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                            break;
                    }


                    // Units 1, 3 and 4 map to the day, month and count suffixes. Any other value
                    // leaves textTypeStr unchanged, which is empty on the first load.
                    if ("1".equals(bean.getData().getUnits())) {
                        textTypeStr = "天";
                    } else if ("3".equals(bean.getData().getUnits())) {
                        textTypeStr = "月";
                    } else if ("4".equals(bean.getData().getUnits())) {
                        textTypeStr = "次";
                    }
                    catenameStr = bean.getData().getCatename();

                    // The notice text is rebuilt from catenameStr on every successful load.
                    tv_shouming_txt.setText("1.续约前请确认" + catenameStr + "档期，若" + catenameStr + "没有档期，无法续约\n" +
                            "2.请勿与" + catenameStr + "私下交易，私下交易无法享受售后保障且会存在资金风险\n" +
                            "3.若因其他原因导致无法续约，请及时联系雇呗为您解决");

                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error_msg) {
                super.onFailure(error_msg);
                dismissDialog();
            }
        });
    }

    /**
     * Called only after onViewClicked has checked the money and duration.
     */
    private void submit() {
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        mHashMap.put("duration", monsumStr);
        // The price is sent exactly as typed, not as the Double parsed during validation.
        mHashMap.put("price", et_money.getText().toString());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.RENEW_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();

                LogUtils.e("content_订单续约接口", content.toString());

                SelectAuntBean bean = new Gson().fromJson(content.toString(), SelectAuntBean.class);

                if ((200 == bean.getStatus()) && 1 == bean.getResult()) {

                    // bean.getData(), the order id, the category name and the "1" flag go to the
                    // contract fragment unchanged.
                    start(EmploymentContractFragment.newInstance(bean.getData(), orderId, catenameStr, "1"), 2);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error_msg) {
                super.onFailure(error_msg);
                dismissDialog();
            }
        });
    }

    /**
     * Builds the strings "1" through maxValue; for example, maxValue 3 gives ["1","2","3"], and 0
     * or below gives an empty list.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= maxValue; i++) {
            list.add(i + "");
        }

        return list;
    }

    /**
     * 时间选择
     */
    private void showBottomPop() {
        // Closes the money field's keyboard before the bottom popup appears.
        KeyboardUtils.hideSoftInput(mActivity);
        // A new layout, wheel and popup are built on each open. minuteWheelView is rebound to the
        // newest wheel, which is the one the confirm handler reads.
        View view = View.inflate(mContext, R.layout.seltct_date_pop, null);

        TextView cancle_text = view.findViewById(R.id.cancle_text);
        TextView makesure_text = view.findViewById(R.id.makesure_text);
        minuteWheelView = view.findViewById(R.id.date_wheelview);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");

        minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        minuteWheelView.setSkin(WheelView.Skin.Holo);
        // The list comes from maxValue at the moment the popup opens, so opening it before details
        // load shows an empty wheel.
        minuteWheelView.setWheelData(createMinutes());
        minuteWheelView.setStyle(style);
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelClickable(true);
        // textTypeStr is empty here until a detail response with a known unit has arrived.
        minuteWheelView.setExtraText(textTypeStr, Color.parseColor("#999999"), 40, 80);

        // The popup spans the full width and wraps its height. Being outside-touchable and
        // focusable lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        // Every way of closing the popup (cancel, confirm or an outside tap) comes through here
        // and sets the window alpha back to fully opaque.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // Anchored to the activity's decor view so it rises from the bottom of the whole window.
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
                // Only confirm stores a selection. Cancel leaves any earlier choice and its label
                // unchanged. An empty wheel (no details loaded) has nothing to store.
                if (minuteWheelView.getSelectionItem() == null) {
                    mPopupWindow.dismiss();
                    return;
                }
                monsumStr = minuteWheelView.getSelectionItem().toString();
                tv_select_time.setTextColor(getResources().getColor(R.color.black));
                tv_select_time.setText(monsumStr + textTypeStr);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 获取阿姨电话
     *
     * @param oid
     */
    private void getMobile(String oid) {
        // Unlike the other requests, this one shows no progress dialog. A success with missing
        // data or an empty number does nothing at all.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", oid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                LogUtils.e("content_获取阿姨电话接口", content.toString());

                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);

                if ((200 == bean.getStatus()) && 1 == bean.getResult()) {
                    if (bean.getData() != null) {
                        if (!TextUtils.isEmpty(bean.getData().getMobile())) {
                            PhoneUtils.callPhone(mContext, bean.getData().getMobile());
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error_msg) {
                super.onFailure(error_msg);
            }
        });
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Fetched again each time the screen becomes visible, overwriting the previous id.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(),
                "5d79af995328d02039000034");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Logs only if an id was obtained when the screen became visible, using the same constant
        // that was passed there.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(),
                    "5d79af995328d02039000034", msgidStr);
        }
    }

}
