/*
 * Shows the result of a successful wage payment: a banner text, an icon chosen from the pay type,
 * the paid amount, the contact's name and phone, and a refund notice when the reply says payment
 * timed out. withArgs is the one place that builds the arguments. It is shared by this class's
 * newInstance and by the cleaning and renewal subclasses, and onCreate reads the arguments back
 * under the same keys. The back_main_text button and the back key both run backMain, which selects
 * MainFragment's first tab and pops to MainFragment.
 */
package com.welvorix.employer.ui.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.bean.PaySyncnotifyBean;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付后续工资成功页：支付方式、金额、服务人员联系方式，返回首页。
 * PayFollowBaoJieSucceedFragment（保洁）和 PayFollowXuyueSucceedFragment（续约）沿用本页与其绑定，只换提示文字。
 */
public class PayFollowSucceedFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.pay_succeed_image)
    ImageView paySucceedImage;
    @BindView(R.id.pay_succeed_text)
    TextView paySucceedText;
    @BindView(R.id.price_text)
    TextView priceText;//支付金额
    @BindView(R.id.name_text)
    TextView nameText;//联系人名字
    @BindView(R.id.phone_text)
    TextView phoneText;//联系人手机号
    @BindView(R.id.prompt_text)
    TextView promptText;//支付超时退款提示
    /**
     * Assigned in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;

    private String paytypeStr;// 1支付宝，其余微信
    private PaySyncnotifyBean.DataBean dataBean;//支付同步通知结果
    /**
     * Banner text: 支付成功 here, replaced by the subclass factories.
     */
    private String succeedText;

    public static PayFollowSucceedFragment newInstance(String paytype, PaySyncnotifyBean.DataBean dataBean) {
        return withArgs(new PayFollowSucceedFragment(), paytype, dataBean, "支付成功");
    }

    /**
     * Generic, so each subclass factory gets its own type back without a cast; the keys must match
     * those read in onCreate.
     */
    static <T extends PayFollowSucceedFragment> T withArgs(T fragment, String paytype, PaySyncnotifyBean.DataBean dataBean, String succeedText) {
        Bundle args = new Bundle();
        args.putString("paytype", paytype);
        // Stored as Serializable, so DataBean has to implement it; onCreate casts it back.
        args.putSerializable("data", dataBean);
        args.putString("succeed_text", succeedText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            paytypeStr = args.getString("paytype");
            dataBean = (PaySyncnotifyBean.DataBean) args.getSerializable("data");
            succeedText = args.getString("succeed_text");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payfollow_succeed, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 支付已完成，不能返回支付页
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("支付成功");
        paySucceedText.setText(succeedText);
        // Any other value, including null from missing arguments, shows the WeChat icon.
        if ("1".equals(paytypeStr)) {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_zhifubao);
        } else {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_weixin);
        }
        if (dataBean != null) {
            // A null or empty price leaves the layout's own text. Otherwise the string must parse
            // as a number, since Double.valueOf throws NumberFormatException; for example 128.5
            // passes through StringUtils.doubleToString and gets a ¥ prefix.
            if (!TextUtils.isEmpty(dataBean.getOrderprice())) {
                priceText.setText("¥" + StringUtils.doubleToString(Double.valueOf(dataBean.getOrderprice())));
            }
            nameText.setText(dataBean.getName());
            phoneText.setText(dataBean.getMobile());
            //"1"表示支付超时，金额原路退回
            promptText.setVisibility("1".equals(dataBean.getIspayover()) ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.back_main_text)
    public void onViewClicked(View view) {
        backMain();
    }

    @Override
    public boolean onBackPressedSupport() {
        backMain();
        // True marks the key as handled, so only the pop in backMain runs.
        return true;
    }

    //回到首页
    private void backMain() {
        // FIRST here, unlike the service result pages, which pick THIRD.
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FIRST));
        popTo(MainFragment.class, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
