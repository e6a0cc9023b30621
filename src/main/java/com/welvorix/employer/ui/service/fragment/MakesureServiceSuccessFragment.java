/*
 * Shows the result after an order is confirmed or paid. The title and message are chosen by
 * nothingPaid, and the prompt and evaluation button by isMonth. The factory packs the order id,
 * category name and both flags into arguments that onCreate unpacks. Evaluate starts
 * ServiceEvaluationFragment. Back, close and the back key all go through backToOrder, which pops
 * to the most recent order-detail fragment in the fragment manager or, failing that, selects
 * MainFragment's third tab and pops to MainFragment.
 */
package com.welvorix.employer.ui.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.fragment.ServiceEvaluationFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 确认服务成功（nothingPaid）或补交/结算支付成功；完成后回到订单详情
 */
public class MakesureServiceSuccessFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.evaluation_text)
    TextView evaluationText;
    @BindView(R.id.close_text)
    TextView closeText;

    private String orderIdStr;
    private String catenameStr;
    private boolean nothingPaid;
    /**
     * Monthly orders are evaluated per wage period from the order detail, not from here.
     */
    private boolean isMonth;

    /**
     * The bundle keys here must match those read back in onCreate.
     */
    public static MakesureServiceSuccessFragment newInstance(String orderid, String catename, boolean nothingPaid, boolean isMonth) {
        Bundle bundle = new Bundle();
        MakesureServiceSuccessFragment fragment = new MakesureServiceSuccessFragment();
        bundle.putString("orderid", orderid);
        bundle.putString("catename", catename);
        bundle.putBoolean("nothingPaid", nothingPaid);
        bundle.putBoolean("isMonth", isMonth);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the strings stay null and both flags stay false, which selects the
        // paid text and shows the evaluation button.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            catenameStr = getArguments().getString("catename");
            nothingPaid = getArguments().getBoolean("nothingPaid");
            isMonth = getArguments().getBoolean("isMonth");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makesureservice_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (nothingPaid) {
            titleText.setText("确认成功");
            text.setText("您已确认服务完成");
        } else {
            titleText.setText("支付成功");
            text.setText("支付成功，感谢您的使用");
        }
        if (isMonth) {
            evaluationText.setVisibility(View.GONE);
            promptText.setText("您可在订单详情中对每期服务进行评价");
        } else {
            // For a category name of 保洁 this reads 欢迎对保洁服务进行评价.
            promptText.setText("欢迎对" + catenameStr + "服务进行评价");
        }
    }

    @OnClick({R.id.title_back, R.id.evaluation_text, R.id.close_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaluation_text:
                start(ServiceEvaluationFragment.newInstance(orderIdStr, "0", catenameStr));
                break;
            // Both title_back and close_text land here, so they behave like the back key.
            default:
                backToOrder();
                break;
        }
    }

    /**
     * Back to the order detail that led here (it reloads the order when shown); without one, to
     * the service-order tab.
     */
    private void backToOrder() {
        // getFragmentManager is null when the fragment is not attached; then the tab fallback
        // below runs.
        if (getFragmentManager() != null) {
            List<Fragment> list = getFragmentManager().getFragments();
            // Walking from the last entry backwards picks the most recently added detail page of
            // either kind.
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment fragment = list.get(i);
                if (fragment instanceof ServiceDetailFragment || fragment instanceof ServiceProcterDetailFragment) {
                    // popTo with false keeps the found detail page and removes everything above
                    // it, including this page; the return skips the fallback.
                    popTo(fragment.getClass(), false);
                    return;
                }
            }
        }
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.THIRD));
        popTo(MainFragment.class, false);
    }

    @Override
    public boolean onBackPressedSupport() {
        backToOrder();
        // True tells the caller the back key was handled, so no default pop follows.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
