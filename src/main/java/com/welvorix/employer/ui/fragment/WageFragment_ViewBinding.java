/*
 * Connects a WageFragment to its inflated layout and, through unbind, releases it again. The
 * constructor looks up each required id in the source view, stores it in the matching fragment
 * field and hooks click listeners onto the two clickable views. Several of the fields it fills,
 * such as titleText, fulldayText and totalpriceText, are not declared in WageFragment itself but
 * come from higher in its class chain, so renaming them there breaks this class.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds WageFragment's views; title_back and gongzi_linear go to onViewClicked. One instance covers one
 * bind and unbind cycle.
 */
public class WageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private WageFragment target;

    /**
     * Kept only so unbind can remove the listener from the same view it was set on.
     */
    private View titleBackView;
    private View gongziLinearView;

    @UiThread
    public WageFragment_ViewBinding(final WageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description text is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        // The debouncing listener swallows a rapid repeat click, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
        target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
        target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
        target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
        target.holidayovertimeText = Utils.findRequiredViewAsType(source, R.id.holidayovertime_text, "field 'holidayovertimeText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.overpriceText = Utils.findRequiredViewAsType(source, R.id.overprice_text, "field 'overpriceText'", TextView.class);
        target.hoverpriceText = Utils.findRequiredViewAsType(source, R.id.hoverprice_text, "field 'hoverpriceText'", TextView.class);
        target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
        target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
        target.tv_cuxiaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tv_cuxiaoMoney'", TextView.class);
        target.ll_bjce = Utils.findRequiredViewAsType(source, R.id.ll_bjce, "field 'll_bjce'", LinearLayout.class);
        target.bjce_text = Utils.findRequiredViewAsType(source, R.id.bjce_text, "field 'bjce_text'", TextView.class);
        target.ll_tuikuan = Utils.findRequiredViewAsType(source, R.id.ll_tuikuan, "field 'll_tuikuan'", LinearLayout.class);
        target.tv_tuikuan_money = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_money, "field 'tv_tuikuan_money'", TextView.class);
        // gongzi_linear is fetched as a plain View first, so the same reference can serve both the
        // cast field and the click listener.
        view = Utils.findRequiredView(source, R.id.gongzi_linear, "field 'gongziLinear' and method 'onViewClicked'");
        target.gongziLinear = Utils.castView(view, R.id.gongzi_linear, "field 'gongziLinear'", LinearLayout.class);
        gongziLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call fail with the exception
        // above instead of repeating the work.
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.dateText = null;
        target.fulldayText = null;
        target.workdayText = null;
        target.ordyovertimeText = null;
        target.holidayovertimeText = null;
        target.priceText = null;
        target.overpriceText = null;
        target.hoverpriceText = null;
        target.totalpriceText = null;
        target.couponText = null;
        target.tv_cuxiaoMoney = null;
        target.ll_bjce = null;
        target.bjce_text = null;
        target.ll_tuikuan = null;
        target.tv_tuikuan_money = null;
        target.gongziLinear = null;

        // The anonymous listeners hold the fragment, so removing them stops the views from keeping
        // it reachable after unbind.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        gongziLinearView.setOnClickListener(null);
        gongziLinearView = null;
    }
}
