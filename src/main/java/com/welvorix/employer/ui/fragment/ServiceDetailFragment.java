/*
 * Shows one order's details and turns the server's button codes into actions. Each time the
 * fragment becomes visible, initView builds the list adapters, then getOrderDetail fetches the
 * order (if an order id was passed) and setData fills the views. The response is kept in
 * orderDetailBean, which the click handlers read for ids, units and names, so they rely on a load
 * having completed. Every request carries the logged-in user's id and uuid and is signed by
 * SignUtil after all other keys are added. Button codes go to onBtnItemChildClickListener, which
 * opens other fragments, shows dialogs or calls setOrder or canXuyue.
 */
package com.welvorix.employer.ui.fragment;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.GetChangeRangeBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.OrderDetailBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.adapter.ComplaintsMessageAdapter;
import com.welvorix.employer.ui.adapter.SalaryInformationAdapter;
import com.welvorix.employer.ui.adapter.ServiceContentAdapter;
import com.welvorix.employer.ui.adapter.TextAdapter;
import com.welvorix.employer.ui.service.fragment.PayFollowFragment;
import com.welvorix.employer.utils.CopyUtils;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.PhoneUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.BjCancleOrderPopupWindow;
import com.welvorix.employer.view.CircularImage;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @描述： 订单管理 服务详情
 */
public class ServiceDetailFragment extends BaseFragment {

    /**
     * The views below are bound by ButterKnife in onCreateView and released in onDestroyView; they
     * can only be used between those two calls.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.aunt_detail_linear)
    LinearLayout auntDetailLinear;

    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.iv_dj_level_ct)
    ImageView iv_dj_level_ct;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;

    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_image)
    ImageView phoneImage;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.service_time_release_text)
    TextView serviceTimeReleaseText;
    @BindView(R.id.service_cycle_text)
    TextView serviceCycleText;
    @BindView(R.id.service_num_text)
    TextView serviceNumText;
    @BindView(R.id.number_text)
    TextView numberText;

    /**
     * Holds the salary rows that mAdapter fills from the order's salary list.
     */
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Horizontal row of action buttons; each item is a server code string that the button click
     * listener handles.
     */
    @BindView(R.id.btn_recycleview)
    RecyclerView btnRecycleview;

    /**
     * Visible only while the confirmation countdown started in setData is running.
     */
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;

    /**
     * Created at most once per view, in setData, when the button list has code "7". It is
     * cancelled and cleared in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.wagerules_linear)
    LinearLayout wagerulesLinear;
    @BindView(R.id.wagerules_all_linear)
    LinearLayout wagerulesAllLinear;

    @BindView(R.id.complaints_recycleview)
    RecyclerView complaintsRecycleview;
    @BindView(R.id.complaints_linear)
    LinearLayout complaintsLinear;
    @BindView(R.id.btn_linear)
    LinearLayout btnLinear;

    @BindView(R.id.complaints_rules_linear)
    LinearLayout complaintsRulesLinear;

    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.service_contract_linear)
    LinearLayout serviceContractLinear;
    @BindView(R.id.service_units_text)
    TextView serviceUnitsText;

    @BindView(R.id.service_content_recycleview)
    RecyclerView serviceContentRecycleview;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    /**
     * The last parsed order detail response. It is replaced on every load, including loads whose
     * status is not a success, so its data can be null.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Read from the "orderid" argument in onCreate. When it is empty, onSupportVisible does not
     * load the order.
     */
    private String orderIdStr;

    private ServiceContentAdapter serviceContentAdapter;
    /**
     * Salary rows, which onItemChildClickListener indexes by adapter position.
     */
    private SalaryInformationAdapter mAdapter;
    /**
     * Button codes from the order's btn list, shown in btnRecycleview.
     */
    private TextAdapter textAdapter;
    private ComplaintsMessageAdapter complaintsMessageAdapter;

    //工资标准单位:1.周 2.半月 3.月 4.次
    private String unitsStr;

    /**
     * Id returned by StatisticalUtils.getMsgId when the fragment becomes visible, and passed back
     * to addLog when it becomes invisible.
     */
    private String msgidStr;

    /**
     * Stores the order id under the "orderid" key, which onCreate reads back.
     */
    public static ServiceDetailFragment newInstance(String orderid) {
        Bundle args = new Bundle();
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        args.putString("orderid", orderid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the order id from the arguments set by newInstance; without arguments, orderIdStr
     * stays null and no detail is loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
        }
    }

    /**
     * Inflates the layout and binds the annotated views; the unbinder is kept for onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servicedetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("服务详情");
    }

    /**
     * Handles the fixed views of the layout. copy_linear is bound only as a click target, not as a
     * field.
     */
    @OnClick({R.id.title_back, R.id.aunt_detail_linear, R.id.copy_linear, R.id.wagerules_linear, R.id.complaints_rules_linear, R.id.phone_image, R.id.service_contract_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.aunt_detail_linear:
                // Before a detail load succeeds there is no hid or sid to pass, so the click does
                // nothing.
                if (orderDetailBean != null && orderDetailBean.getData() != null) {
                    start(EmployeesDetailFragment.newInstance("2", orderDetailBean.getData().getHid(), orderDetailBean.getData().getSid(), "", ""));
                }
                break;
            case R.id.copy_linear:
                // Copies the order number text that setData last wrote.
                CopyUtils.copyContent(_mActivity, numberText.getText().toString());
                ToastUtils.show(mContext, "已复制到粘贴板");
                break;
            case R.id.wagerules_linear:// 工资规则
                // Both rule links open the same AGREEMENT URL in LoadUrlActivity; only the
                // comefrom value differs, 2 here and 3 for complaint rules.
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.complaints_rules_linear:// 投诉规则
                Intent intent1 = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("comefrom", 3);
                bundle1.putString("loadurl", HttpUtils.AGREEMENT);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.phone_image:
                // A failed load leaves a bean without data, so both are checked.
                if (orderDetailBean != null && orderDetailBean.getData() != null) {
                    getMobile(orderDetailBean.getData().getId());
                }
                break;
            case R.id.service_contract_linear:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("comefrom", 2);
                bundle2.putString("orderid", orderIdStr);
                // The contract page is opened inside this fragment stack through LoadUrlFragment.
                // The user id, uuid, order id and fixed scene and platform values are appended as
                // query parameters.
                bundle2.putString("loadurl", HttpUtils.CONTRACT
                        + "?id=" + mLoginBean.getData().getId()
                        + "&uuid=" + mLoginBean.getData().getUuid()
                        + "&orderid=" + orderIdStr
                        + "&scene=2&platform=1");
                start(LoadUrlFragment.newInstance(bundle2));
                break;
        }
    }

    /**
     * 是否可续约
     *
     * @param orderid
     */
    private void canXuyue(String orderid) {
        // Checks whether the order can be renewed. Only XuyueDetailFragment opens on success, and
        // only when the server reports a positive max.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        // The sign is computed over id, uuid and orderid before "sign" itself is added.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GET_CHANGE_RANGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取订单续约可选周期接口", content.toString());

                GetChangeRangeBean bean = new Gson().fromJson(content.toString(), GetChangeRangeBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {// 请求成功
                    // A max of 0 or less means no renewal period is available, so a toast is shown
                    // instead of the renewal screen.
                    if (bean.getData().getMax() > 0) {
                        start(XuyueDetailFragment.newInstance(orderid));
                    } else {
                        ToastUtils.show(mContext, "因阿姨档期被占，暂时无法续约");
                    }
                } else {
                    // Shows the server's message when the status is not 200 or the result is not
                    // 1.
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

    private void setData(OrderDetailBean.DataBean dataBean) {
        // Remaining confirmation time. It is treated as seconds, because it is multiplied by 1000
        // for the timer. For example, lastdate 1000 and curdate 910 give 90, which makes a 90000
        // ms countdown ticking every 1000 ms. A countdown is considered only when this is positive
        // and the btn list is not empty.
        long conrundatecha = dataBean.getLastdate() - dataBean.getCurdate();
        //确认时间倒计时
        if (conrundatecha > 0 && dataBean.getBtn().size() > 0) {
            for (String str : dataBean.getBtn()) {
                if ("7".equals(str)) {
                    // Reloads call setData again. This check keeps one timer per view instead of
                    // starting another each time.
                    if (countDownTimer == null) {
                        timeMakesureLinear.setVisibility(View.VISIBLE);
                        countDownTimer = new CountDownTimer(conrundatecha * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows the remaining milliseconds as formatted by
                                // TimeUtils.formatTimeDay, refreshed once a second.
                                timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                // Hides the countdown row once the time runs out.
                                timeMakesureLinear.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                    // Stops scanning after the first "7", whether or not a timer was created.
                    break;
                }
            }
        }


//工资标准单位:1.周 2.半月 3.月 4.次
        unitsStr = dataBean.getUnits();

        // The service contract row appears only when iscontract is "1". It is hidden for any other
        // value, including null.
        if ("1".equals(dataBean.getIscontract())) {
            serviceContractLinear.setVisibility(View.VISIBLE);
        } else {
            serviceContractLinear.setVisibility(View.GONE);
        }

        // Units "4" selects the count label; any other units value selects the days label. Units
        // must not be null here.
        if (dataBean.getUnits().equals("4")) {
            serviceUnitsText.setText("服务次数：");
        } else {
            serviceUnitsText.setText("服务天数：");
        }

        // Loads the head picture with Glide and writes the plain text fields.
        Glide.with(mContext).load(dataBean.getPic()).into(headImage);
        nameText.setText(dataBean.getName());
        phoneText.setText(dataBean.getMobile());
        catenameText.setText(dataBean.getCatename());
        priceText.setText(dataBean.getPrice());
        serviceTimeReleaseText.setText(dataBean.getPubdate());
        serviceCycleText.setText(dataBean.getSerperd());
        serviceNumText.setText(dataBean.getSertimes());
        // setServiceContenData then fills the service content list. That list is only replaced
        // when the new data has rows.
        numberText.setText(dataBean.getNumber());

//         服务内容
        setServiceContenData(dataBean);

        // The salary section is hidden when the list is null or empty, and shown again once a
        // reload brings salary rows.
        if (dataBean.getSalary() != null && dataBean.getSalary().size() > 0) {
            mAdapter.setNewData(dataBean.getSalary());
            wagerulesAllLinear.setVisibility(View.VISIBLE);
        } else {
            wagerulesAllLinear.setVisibility(View.GONE);
        }

        // The btn codes are shown as they are, and onBtnItemChildClickListener decides what each
        // one does.
        textAdapter.setNewData(dataBean.getBtn());
        statusText.setText(dataBean.getStatus().getText());
        // The phone views are hidden for this status but not shown again in the same view, so a
        // later reload with another status leaves them hidden.
        if (dataBean.getStatus().getText().equals("已完成")) {
            phoneImage.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
        }

        // The complaints section is hidden and shown the same way by the appeal data.
        if (dataBean.getAppealdata() != null && dataBean.getAppealdata().size() > 0) {
            complaintsMessageAdapter.setNewData(dataBean.getAppealdata());
            complaintsLinear.setVisibility(View.VISIBLE);
        } else {
            complaintsLinear.setVisibility(View.GONE);
        }

        // Replaces the status text set above. An abnormal status text takes precedence, then the
        // renewal marker. For example, status "A" with abnstatus "B" shows "A(B)"; with no
        // abnstatus and isrenew 1 it shows "A(续约)".
        if (dataBean.getAbnstatus() != null && !TextUtils.isEmpty(dataBean.getAbnstatus().getText())) {
            statusText.setText(dataBean.getStatus().getText() + "(" + dataBean.getAbnstatus().getText() + ")");
        } else {
            if (1 == dataBean.getIsrenew()) {
                statusText.setText(dataBean.getStatus().getText() + "(续约)");
            } else {
                statusText.setText(dataBean.getStatus().getText());
            }

        }

        // Levels 1 to 5 pick the two level icons. Any other number leaves the icons as they were,
        // and a non-numeric level makes Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(dataBean.getLevel())) {
            case 1:// 初级阿姨
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_1);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_chuji_2);
                break;
            case 2:// 中级阿姨
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_2);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhongji_2);
                break;
            case 3:// 高级阿姨
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_3);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_gaoji_2);
                break;
            case 4:// 金牌阿姨
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_4);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_jinpai_2);
                break;
            case 5:// 专家阿姨
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_5);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                break;
        }
    }

    // 服务内容
    private void setServiceContenData(OrderDetailBean.DataBean dataBean) {
        // A null or empty service list leaves the adapter's previous rows in place.
        if (dataBean.getServedata() != null && dataBean.getServedata().size() > 0) {
            serviceContentAdapter.setNewData(dataBean.getServedata());
        }
    }

    /**
     * 删除订单弹框
     */
    private void deleteOrderDialog() {
        // Asks for confirmation, then calls setOrder with type "8" and the order id sent as
        // "orderid". On success the caller receives RESULT_OK and this fragment is closed.
        new DialogUtils(mContext).builder().setTitle("删除订单")
                .setMsg("确定要删除该订单吗？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOrder("1", "8", orderDetailBean.getData().getId());
            }
        }).show();
    }

    /**
     * 取消订单弹框
     */
    private void cancleOrderDialog() {
        // Shows the refund amount from payprice and the service person's name from the loaded
        // order.
        new DialogUtils(mContext).builder().setTitle("取消订单")
                .setRedMsg("应退金额：" + orderDetailBean.getData().getPayprice() + "元")
                .setMsg("请提前通知" + orderDetailBean.getData().getName() + "订单金额将原路退回到您的支付账户")
                .setMsgTwo("订单金额将原路返回您的支付账户")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status "1", or status "2" without an abnormal status, sends the order id
                        // under "nid" (idKindStr "0"). Every other case sends it under "orderid".
                        // The type is "1" in all three cases.
                        if (orderDetailBean.getData().getStatus().getId().equals("1")) {
                            setOrder("0", "1", orderDetailBean.getData().getId());
                        } else if (orderDetailBean.getData().getStatus().getId().equals("2")
                                && orderDetailBean.getData().getAbnstatus() == null) {
                            setOrder("0", "1", orderDetailBean.getData().getId());
                        } else {
                            setOrder("1", "1", orderDetailBean.getData().getId());
                        }
                    }
                }).show();
    }

    /**
     * 设置订单状态
     *
     * @param type
     */
    private void setOrder(final String idKindStr, final String type, String idStr) {
        // idKindStr "1" puts idStr under "orderid" and any other value puts it under "nid". The
        // type is then added, and the sign is computed last so it covers every key.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        if ("1".equals(idKindStr)) {
            mHashMap.put("orderid", idStr);
        } else {
            mHashMap.put("nid", idStr);
        }
        mHashMap.put("type", type);

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap_订单操作", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());

                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {// 请求成功

                    // What happens after a successful call depends on the type. "11" opens
                    // payment, passing true when the units are "3". "12" opens PayFollowFragment
                    // with the orderid and duration from the response. "8" and every other type
                    // report RESULT_OK and go back.
                    if (type.equals("11")) {
//                付款
                        boolean isSalaryThree = false;
                        // isSalaryThree is true only when the units are "3".
                        if ("3".equals(orderDetailBean.getData().getUnits())) {
                            isSalaryThree = true;
                        } else {
                            isSalaryThree = false;
                        }
                        start(PayFragment.newInstance(orderDetailBean.getData().getId(), "5", orderDetailBean.getData().getCatename(), isSalaryThree));
                    } else if (type.equals("8")) {
                        // Reports RESULT_OK with an empty bundle to the fragment that started this
                        // one, then pops back.
                        ServiceDetailFragment.this.setFragmentResult(Activity.RESULT_OK, new Bundle());
                        _mActivity.onBackPressed();
                    } else if (type.equals("12")) {
                        start(PayFollowFragment.newInstance(bean.getData().getOrderid(), bean.getData().getDuration(), orderDetailBean.getData().getCatename()));

                    } else {
                        ServiceDetailFragment.this.setFragmentResult(Activity.RESULT_OK, new Bundle());
                        _mActivity.onBackPressed();
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The loading dialog shown here is dismissed in both onSuccess and onFailure.
        showDialog();

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);

        // The app version name is added before signing, so it is covered by the sign.
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap_获取订单详情接口", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.ORDER_DETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();

                LogUtils.e("content_获取订单详情接口", content.toString());

                // Stored before the status check, so a failed response also replaces the previous
                // order data.
                orderDetailBean = new Gson().fromJson(content.toString(), OrderDetailBean.class);
                // Only status 200 together with result 1 counts as success and renders the data.
                if (orderDetailBean.getStatus() == 200 && orderDetailBean.getResult() == 1) {// 请求成功
                    setData(orderDetailBean.getData());
                } else {
                    ToastUtils.show(mContext, orderDetailBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dismissDialog();
            }
        });
    }

    /**
     * Creates fresh layout managers, adapters and click listeners. It runs in onSupportVisible
     * before getOrderDetail, so the adapters setData fills exist when the response arrives.
     */
    private void initView() {
        initSeriviceContent();

//        服务商支付工资
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is turned off for each list, and each list keeps a fixed size.
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(mLayoutManager);
        mAdapter = new SalaryInformationAdapter(R.layout.item_salaryinformation);
        recycleview.setAdapter(mAdapter);
        // Clicks on child views of salary rows go to onItemChildClickListener.
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

//        投诉信息
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager1.setSmoothScrollbarEnabled(true);
        mLayoutManager1.setAutoMeasureEnabled(true);
        complaintsRecycleview.setHasFixedSize(true);
        complaintsRecycleview.setNestedScrollingEnabled(false);
        complaintsRecycleview.setLayoutManager(mLayoutManager1);
        complaintsMessageAdapter = new ComplaintsMessageAdapter(R.layout.item_complaints_message);
        complaintsRecycleview.setAdapter(complaintsMessageAdapter);

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
        // The button list is the only horizontal one; the salary, complaint and service content
        // lists are vertical.
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager2.setSmoothScrollbarEnabled(true);
        mLayoutManager2.setAutoMeasureEnabled(true);
        btnRecycleview.setHasFixedSize(true);
        btnRecycleview.setNestedScrollingEnabled(false);
        btnRecycleview.setLayoutManager(mLayoutManager2);
        textAdapter = new TextAdapter(R.layout.item_text);
        btnRecycleview.setAdapter(textAdapter);
        // Clicks on child views of the button items go to onBtnItemChildClickListener.
        textAdapter.setOnItemChildClickListener(onBtnItemChildClickListener);
    }

    /**
     * Sets up the service content list that setServiceContenData fills.
     */
    private void initSeriviceContent() {
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager1.setSmoothScrollbarEnabled(true);
        mLayoutManager1.setAutoMeasureEnabled(true);
        serviceContentRecycleview.setHasFixedSize(true);
        serviceContentRecycleview.setNestedScrollingEnabled(false);
        serviceContentRecycleview.setLayoutManager(mLayoutManager1);
        serviceContentAdapter = new ServiceContentAdapter(R.layout.item_service_content);
        serviceContentRecycleview.setAdapter(serviceContentAdapter);
    }

    /**
     * The position indexes mAdapter's data. evaluation_text opens the evaluation for that salary
     * row. all_linear opens wage details only for a salary status of 3 or 4.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            OrderDetailBean.DataBean.SalaryBean salaryBean = mAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.evaluation_text:
                    start(ServiceEvaluationFragment.newInstance(orderIdStr, salaryBean.getId(), orderDetailBean.getData().getCatename()));
                    break;
                case R.id.all_linear:
                    if (salaryBean.getStatus() == 3 || salaryBean.getStatus() == 4) {
                        // Units "3" opens WageFragment with the salary row id. Any other units
                        // opens WageTimeFragment with unitsStr instead.
                        if (orderDetailBean.getData().getUnits().equals("3")) {// 是月的话
                            start(WageFragment.newInstance(orderDetailBean.getData().getId(), salaryBean.getId()));
                        } else {
                            start(WageTimeFragment.newInstance(orderDetailBean.getData().getId(), unitsStr));
                        }
                    } else {
                        ToastUtils.show(mContext, "已完成订单才可进入工资详情");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches on the button code string. Codes not listed here are ignored.
     */
    BaseQuickAdapter.OnItemChildClickListener onBtnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The button adapter holds the order's btn strings, so each item is a String code.
            String contentStr = (String) adapter.getData().get(position);
            switch (contentStr) {
                case "1":
                    // Choosing an item in the cancel popup reloads the order detail.
                    new BjCancleOrderPopupWindow(mActivity, orderDetailBean.getData().getId()).setmItemsOnClick(new BjCancleOrderPopupWindow.ItemsOnClick() {
                        @Override
                        public void itemsOnClick(int position) {
                            getOrderDetail();
                        }
                    });
                    break;
                case "4":
                    // Starts the complaints fragment with request code 100.
                    start(ComplaintsFragment.newInstance(orderDetailBean.getData().getId()), 100);
                    break;
                case "6":
                    start(ServiceEvaluationFragment.newInstance(orderDetailBean.getData().getId(), "0", orderDetailBean.getData().getCatename()));
                    break;
                case "15":
                    start(BalanceOrderFragment.newInstance(orderDetailBean.getData().getId()));
                    break;
                case "16":// 续约
                    // FastClick.isFastClick filters out quick repeated taps before the renewal
                    // check request is sent.
                    if (!FastClick.isFastClick()) {
                        canXuyue(orderDetailBean.getData().getId());
                    }
                    break;
                case "11":
                    // Any pending "7" confirmation blocks this action. The return leaves the whole
                    // handler, not just the loop.
                    for (int i = 0; i < orderDetailBean.getData().getBtn().size(); i++) {
                        if (orderDetailBean.getData().getBtn().get(i).equals("7")) {
                            ToastUtils.show(mContext, "有待确认的订单，请确认后点击");
                            return;
                        }
                    }

                    // Codes "11" and "7" open the same confirmation screens, passing "2" and "1"
                    // respectively. Units "3" picks MakesureServiceFragment; any other units picks
                    // MakesureServiceTimeFragment with the units value.
                    if ("3".equals(unitsStr)) {
                        start(MakesureServiceFragment.newInstance("2", orderDetailBean.getData().getId(), "0", orderDetailBean.getData().getLastdate(), orderDetailBean.getData().getCatename()));
                    } else {
                        start(MakesureServiceTimeFragment.newInstance("2", orderDetailBean.getData().getId(), orderDetailBean.getData().getUnits(), orderDetailBean.getData().getLastdate(), orderDetailBean.getData().getCatename()));
                    }
                    break;
                case "8":
                    deleteOrderDialog();
                    break;
                case "7":
// 服务时间确认
                    if ("3".equals(unitsStr)) {
                        // Same choice of screen as code "11", with "1" as the first argument.
                        start(MakesureServiceFragment.newInstance("1", orderDetailBean.getData().getId(), "0", orderDetailBean.getData().getLastdate(), orderDetailBean.getData().getCatename()));
                    } else {
                        start(MakesureServiceTimeFragment.newInstance("1", orderDetailBean.getData().getId(), orderDetailBean.getData().getUnits(), orderDetailBean.getData().getLastdate(), orderDetailBean.getData().getCatename()));
                    }
                    break;
                case "12"://支付尾款
                    // Sends type "12" with the order id under "orderid"; on success setOrder opens
                    // PayFollowFragment.
                    setOrder("1", "12", orderDetailBean.getData().getId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dials the number the server returns for this order, not the number shown in phoneText.
     * Nothing happens when the response has no data or an empty mobile.
     */
    private void getMobile(String orderid) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);

        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨电话接口", content.toString());

                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {// 请求成功
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMobile())) {
                        PhoneUtils.callPhone(mContext, bean.getData().getMobile());
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * Runs on every visible event: rebuilds the adapters, reloads the order when an id is present,
     * and fetches a new statistics message id.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initView();
        if (!TextUtils.isEmpty(orderIdStr)) {
            getOrderDetail();
        }
        // The same fixed key string is passed here and to addLog in onSupportInvisible, which
        // pairs the two calls.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79af4d5328d02039000032");
    }

    /**
     * Logs only when getMsgId returned a non-empty id during onSupportVisible.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79af4d5328d02039000032", msgidStr);
        }
    }

    /**
     * Cancels the countdown before the views are unbound, so it stops updating views that are
     * being released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // A new view creates its own countdown on the next load.
            countDownTimer = null;
        }
        // The bound views must not be used after this call.
        unbinder.unbind();
    }

}
