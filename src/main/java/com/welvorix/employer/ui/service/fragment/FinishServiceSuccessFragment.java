/*
 * Shows a fixed service-finished page, with the title and message text set in onViewCreated. The
 * close button and the back key both run onClick, which posts a CurremtItemEvent for
 * MainFragment.THIRD and pops back to MainFragment. The ButterKnife binding made in onCreateView
 * is released in onDestroyView.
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

/**
 * 服务完成
 */
public class FinishServiceSuccessFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onDestroyView; unbinding it twice throws.
     */
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.close_text)
    TextView closeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_service_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaving goes through the close button or the back key, both back to the order tab.
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("服务完成");
        text.setText("服务已完成，感谢您的信任");
    }

    @OnClick(R.id.close_text)
    public void onClick() {
        // Posted before popping, so subscribers receive the tab index while this page is still on
        // top.
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.THIRD));
        // With false, the fragments above MainFragment are popped while MainFragment itself stays.
        popTo(MainFragment.class, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        onClick();
        // Returning true consumes the back key, so no default pop runs after the one in onClick.
        return true;
    }
}
