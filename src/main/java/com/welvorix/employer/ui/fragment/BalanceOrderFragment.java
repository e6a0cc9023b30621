/*
 * Shows the detail screen for one order. It takes an order id from its arguments, posts a signed
 * request for that order and fills the person, state, time, amount and level views from the reply.
 * It keeps the reply's data for the click handlers. Clicks on the phone icon, pay text and person
 * row do nothing until that data has arrived, and the phone icon posts a second signed request and
 * dials the number it returns. Views are bound in onCreateView and released in onDestroyView, so a
 * reply that arrives after the views are gone must check for that.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.DifferenceShowBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.CopyUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.PhoneUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CircularImage;

import java.util.HashMap;

public class BalanceOrderFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.iv_head_img)
    CircularImage ivHeadImg;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_dj_level_ct)
    ImageView iv_dj_level_ct;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone_call)
    ImageView ivPhoneCall;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.tv_bujiao_time)
    TextView tvBujiaoTime;
    @BindView(R.id.tv_bujiao_money)
    TextView tv_bujiao_money;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;
    @BindView(R.id.ll_to_ayi_detail)
    LinearLayout llToAyiDetail;
    @BindView(R.id.number_text)
    TextView numberText;
    @BindView(R.id.copy_linear)
    LinearLayout copyLinear;
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    /**
     * Read from the "orderId" argument in onCreate and sent as "orderid" by getData; it stays null
     * if the fragment was built without arguments.
     */
    private String orderId;

    /**
     * Use this factory rather than the constructor, so the id lives in the arguments Bundle that
     * the platform keeps when it recreates the fragment; onCreate reads it back under the same
     * key.
     */
    public static BalanceOrderFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        BalanceOrderFragment fragment = new BalanceOrderFragment();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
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
        View view = inflater.inflate(R.layout.fragment_balance_order, container, false);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("订单详情");
        // The request starts only once the views exist, because a successful reply writes straight
        // into them.
        getData();
    }

    private void getData() {
        // The form carries the logged-in account's id and uuid plus this fragment's order id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("orderid", orderId);
        // The signature is computed over the three fields before "sign" is added, so it never
        // covers itself; a key put into the map after this line would not be signed.
        String mSign = SignUtil.getInstance().getSign(map);
        map.put("sign", mSign);
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DIFFERENCE_SHOW, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_差额订单详情", content.toString());
                DifferenceShowBean bean = new Gson().fromJson(content.toString(), DifferenceShowBean.class);
                // A reply counts as successful only when status is 200 and result is 1 together.
                // Any other pair shows the server's message as a toast and leaves data unchanged.
                if (bean.getStatus() == 200 && bean.getResult()==1) {
                    // A reply arriving after the view was destroyed has nothing left to fill.
                    if (bean.getData() != null && tvName != null) {
                        // Storing data is what enables the phone, pay and person-row clicks, each
                        // of which checks it for null first.
                        data = bean.getData();
                        setData(bean.getData());
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }

            }

            // A failed request goes only to the base handler, so the views keep their layout
            // contents and data stays null.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });
    }

    /**
     * The last order data shown; it is null until the first successful details reply, and every
     * click case except back and copy depends on it.
     */
    DifferenceShowBean.DataBean data;
    @OnClick({R.id.title_back, R.id.iv_phone_call, R.id.ll_to_ayi_detail,R.id.pay_text, R.id.copy_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.iv_phone_call:
                if(data!=null){
                    // Sends the data's id, not the orderId field; the parameter of getMobile
                    // shadows the field of the same name.
                    getMobile(data.getId());
                }
                break;
            case R.id.pay_text:
                if(data!=null){
                    // Passes the data's id, its sorderid turned into a string, the fixed value "9"
                    // and catename, in that order.
                    start(PayBujiaoFragment.newInstance(data.getId(),data.getSorderid()+"","9",data.getCatename()));
                }
                break;
            case R.id.ll_to_ayi_detail:
                if(data!=null){
                    start(EmployeesDetailFragment.newInstance("2", data.getHid(), data.getSid()+"", "", data.getCatename()));
                }
                break;

            case R.id.copy_linear://复制订单号
                // Copies whatever numberText shows, so before the details reply arrives this is
                // the layout's own text rather than an order number.
                CopyUtils.copyContent(_mActivity, numberText.getText().toString());
                ToastUtils.show(mContext, "已复制到粘贴板");
                break;
        }
    }

    /**
     * Called only from the details reply after the tvName check, so the bound views it writes are
     * still attached.
     */
    private void setData(DifferenceShowBean.DataBean bean) {
        tvName.setText(bean.getName());
        tvPhone.setText(bean.getMobile());
        Glide.with(mContext).load(bean.getPic()).into(ivHeadImg);
        // Only statuses 1 and 2 change the state text and the phone icon: status 1 shows the icon,
        // status 2 hides it, and any other value leaves both as they were.
        if (1 == bean.getStatus()) {
            tvOrderState.setText("服务中");
            ivPhoneCall.setVisibility(View.VISIBLE);
        } else if (2 == bean.getStatus()) {
            tvOrderState.setText("已完成");
            ivPhoneCall.setVisibility(View.GONE);
        }
        tv_service_time.setText(bean.getSerperd());
        tvBujiaoTime.setText(bean.getSertimes());
        numberText.setText(bean.getNumber());
        // The amount is shown as the currency sign followed by StringUtils.doubleTo2Num applied to
        // twiceprice.
        tv_bujiao_money.setText("¥" + StringUtils.doubleTo2Num(bean.getTwiceprice()));


        // Levels 1 to 5 each set a matching pair of images in iv_dj_level and iv_dj_level_ct; any
        // other level keeps whatever images the views already had.
        switch (bean.getLevel()) {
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


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the details callback checks tvName before
        // filling them.
        unbinder.unbind();
    }
    /**
     * Posts the same kind of signed form as getData, but to GET_MOBILE and with orderid taken from
     * the parameter. It dials only when the reply has status 200, result 1 and a non-empty mobile.
     * A failing status or result shows the message, and an empty number does nothing.
     */
    private void getMobile(String orderId){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("orderid", orderId);
        String mSign = SignUtil.getInstance().getSign(map);
        map.put("sign", mSign);
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨电话接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult()==1) {
                    if(bean.getData()!=null){
                        if(!TextUtils.isEmpty(bean.getData().getMobile())){
                            PhoneUtils.callPhone(mContext,bean.getData().getMobile());
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });
    }
}
