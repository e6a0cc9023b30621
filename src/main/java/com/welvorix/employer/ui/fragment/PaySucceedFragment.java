/*
 * Shows the outcome of a completed payment: the amount, an icon chosen by payment type, and the
 * contact name and phone from the response bean, with buttons to go home or keep choosing.
 * newInstance packs the payment type, response bean, need id and category name into arguments,
 * which onCreate reads back before the view exists so onViewCreated and setData can use them.
 * Leaving for the main screen goes through setOrder, which posts the need id to the server and
 * navigates only when the reply reports success. The other exit pops back to
 * SelectPersonTwoFragment, and a timed-out payment offers only that exit, through a dialog that
 * cannot be dismissed.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.PaySyncnotifyBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.utils.DialogUtilsSingle;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe:支付成功页
 */

public class PaySucceedFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.price_text)
    TextView priceText;//支付金额
    @BindView(R.id.pay_succeed_image)
    ImageView paySucceedImage;
    @BindView(R.id.pay_succeed_text)
    TextView paySucceedText;
    @BindView(R.id.name_text)
    TextView nameText;//联系人名字
    @BindView(R.id.phone_text)
    TextView phoneText;//联系人手机号
    @BindView(R.id.back_main_text)
    TextView backMainText;
    @BindView(R.id.back_select_text)
    TextView backSelectText;//继续选择按钮
    @BindView(R.id.prompt_text)
    TextView promptText;
    /**
     * Holds the binding created in onCreateView. onDestroyView releases it, so bound views are
     * valid only between those two calls.
     */
    Unbinder unbinder;

    private String paytypeStr;// 1支付宝，其余微信
    private PaySyncnotifyBean.DataBean dataBean;//接口返回结果
    private String nid, cateName;//需求id，类别名

    /**
     * The keys written here must match the ones read in onCreate. The bean is stored as a
     * Serializable, so its class must stay serializable.
     */
    public static PaySucceedFragment newInstance(String paytypeStr, PaySyncnotifyBean.DataBean dataBean, String nid, String cateName) {
        Bundle args = new Bundle();
        PaySucceedFragment fragment = new PaySucceedFragment();
        args.putString("paytype", paytypeStr);
        args.putString("nid", nid);
        args.putString("name", cateName);
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments all four fields stay null. In that case setData takes the non-"1" icon
        // branch, because the comparison is made on the literal.
        if (args != null) {
            paytypeStr = args.getString("paytype");
            dataBean = (PaySyncnotifyBean.DataBean) args.getSerializable("data");
            nid = args.getString("nid");
            cateName = args.getString("name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paysucceed, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the back arrow but keeps its space in the title bar, so the title stays
        // in the same position.
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("支付成功");
        promptText.setText(cateName+"联系信息");
        backSelectText.setText("继续选择"+cateName);
        setData();
    }

    @OnClick({R.id.title_back, R.id.back_main_text, R.id.back_select_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                setOrder(nid);
                break;
            case R.id.back_main_text:
                // Going home does not pop directly. Navigation happens only in setOrder's success
                // path, so if the request is rejected the user stays here and sees the server's
                // message.
                setOrder(nid);
                break;
            // popTo with false keeps SelectPersonTwoFragment itself and removes everything above
            // it. This path makes no server request.
            case R.id.back_select_text:
                //返回可供选择的人员列表页
                popTo(SelectPersonTwoFragment.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the system back press as handled here. The page stays until
        // setOrder succeeds and pops to MainFragment.
        setOrder(nid);
        return true;
    }

    //将该需求改为已结束，成功后回到首页
    private void setOrder(String nid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("nid", nid);
        // The sign is computed from the map as it stands at this point, so it must be added after
        // id, uuid and nid. A parameter added later would not be covered by it.
        map.put("sign", SignUtil.getInstance().getSign(map));

        LogUtils.e("mHashMap_雇主支付完成点击回到首页，修改该需求为已结束", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.EDIT_NEEDEND, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_雇主支付完成点击回到首页，修改该需求为已结束", content.toString());
                MessageBean mBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // A status of 200 is not enough on its own. For example, status 200 with result 0
                // still takes the toast branch.
                if (mBean.getStatus() == 200 && mBean.getResult() == 1) {
                    // The event is posted before the pop and asks subscribers to select
                    // MainFragment's FIRST item. popTo with false then keeps MainFragment and
                    // removes the pages above it.
                    EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FIRST));
                    popTo(MainFragment.class, false);
                } else {
                    ToastUtils.show(mContext, mBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure only runs the base handler, so no navigation or message comes
                // from this callback.
                super.onFailure(throwable);
            }
        });
    }

    private void setData() {
        // The order price from the bean is parsed with Double.valueOf, formatted by
        // StringUtils.doubleToString and shown behind the ¥ sign.
        priceText.setText("¥" + StringUtils.doubleToString(Double.valueOf(dataBean.getOrderprice())));
        if ("1".equals(paytypeStr)) {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_zhifubao);
        } else {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_weixin);
        }
        nameText.setText(dataBean.getName());
        phoneText.setText(dataBean.getMobile());

        //"1"表示支付超时
        if ("1".equals(dataBean.getIspayover())) {
            showPayOuttimeDialog();
        }
    }

    //支付超时弹窗
    private void showPayOuttimeDialog() {
        // With setCancelable(false), the single button is the only way to close the dialog. It
        // returns to the selection list rather than going home, so setOrder is not called on this
        // path.
        new DialogUtilsSingle(mContext).builder()
                .setCancelable(false)
                .setTitle("提示")
                .setMsg("支付超时，支付金额将原路退回")
                .setMakesureButton("继续选择" + "阿姨", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回选择阿姨页面
                        popTo(SelectPersonTwoFragment.class, false);
                    }
                }).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references taken in onCreateView, so the fragment holds no views after
        // its view is destroyed.
        unbinder.unbind();
    }
}
