/*
 * Shows a payment-success screen for an amount and a pay type passed in as arguments. newInstance
 * stores both strings in a Bundle and onCreate reads them back. onViewCreated runs after
 * onCreateView has bound the views; it writes the amount and picks an icon. Tapping close_text and
 * pressing back both post a CurremtItemEvent for MainFragment.THIRD and then pop back to
 * MainFragment.
 */
package com.welvorix.employer.ui.service.fragment;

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

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.ui.MainFragment;

import org.greenrobot.eventbus.EventBus;

public class FinishServiceSuccessBujiaoFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.close_text)
    TextView closeText;
    @BindView(R.id.pay_txt)
    TextView pay_txt;
    @BindView(R.id.pay_succeed_image)
    ImageView paySucceedImage;

    private String payMoneyStr;
    private String paytypeStr;

    /**
     * Values go into arguments rather than a constructor, so Android can restore them if it
     * recreates the fragment.
     */
    public static FinishServiceSuccessBujiaoFragment newInstance(String payMoney,String paytype) {
        Bundle bundle = new Bundle();
        FinishServiceSuccessBujiaoFragment fragment = new FinishServiceSuccessBujiaoFragment();
        bundle.putString("payMoney", payMoney);
        bundle.putString("paytype", paytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and the amount then renders as "null元".
        if (getArguments() != null) {
            payMoneyStr = getArguments().getString("payMoney");
            paytypeStr = getArguments().getString("paytype");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_service_success_bujiao, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("支付成功");
        //显示支付金额
        pay_txt.setText(payMoneyStr+ "元");
        //显示支付方式
        if ("1".equals(paytypeStr)) {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_zhifubao);
        } else {
            paySucceedImage.setImageResource(R.mipmap.icon_pay_succeed_weixin);
        }
    }

    @OnClick(R.id.close_text)
    public void onClick() {
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.THIRD));
        // The false flag removes every fragment above MainFragment but keeps MainFragment itself
        // on the stack.
        popTo(MainFragment.class, false);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Does the same as the close button, then returns the base class's result for the back
        // press.
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.THIRD));
        popTo(MainFragment.class, false);
        return super.onBackPressedSupport();
    }
}
