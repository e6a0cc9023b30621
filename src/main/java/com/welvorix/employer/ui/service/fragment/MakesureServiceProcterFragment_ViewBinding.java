/*
 * Binds MakesureServiceProcterFragment's fields to its layout views by id and forwards clicks on
 * title_back and makesure_sercive_text to onViewClicked, which tells them apart by view id. The
 * constructor assigns every field the fragment reads in setData and onViewClicked. unbind clears
 * them all, removes both click listeners, and throws if it is called a second time.
 */
package com.welvorix.employer.ui.service.fragment;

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

public class MakesureServiceProcterFragment_ViewBinding implements Unbinder {
    private MakesureServiceProcterFragment target;

    /**
     * view2131231378 holds title_back and view2131231119 holds makesure_sercive_text. Both are
     * kept so unbind can remove their listeners after the fragment fields are nulled.
     */
    private View view2131231378;
    private View view2131231119;

    @UiThread
    public MakesureServiceProcterFragment_ViewBinding(final MakesureServiceProcterFragment target, View source) {
        this.target = target;

        View view;
        // Fetched as a View first, so the same instance can be cast into titleBack, stored above
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131231378 = view;
        // The clicked view is passed through so onViewClicked can switch on its id. Debouncing
        // filters out rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handler, so each is looked up and cast in one step.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
        target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
        target.timeUnitsText = Utils.findRequiredViewAsType(source, R.id.time_units_text, "field 'timeUnitsText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.timeTotalUnitsText = Utils.findRequiredViewAsType(source, R.id.time_total_units_text, "field 'timeTotalUnitsText'", TextView.class);
        target.timeTotalText = Utils.findRequiredViewAsType(source, R.id.time_total_text, "field 'timeTotalText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
        // Same pattern as title_back; debouncing keeps a fast double tap from opening the confirm
        // prompt twice.
        view = Utils.findRequiredView(source, R.id.makesure_sercive_text, "field 'makesureSerciveText' and method 'onViewClicked'");
        target.makesureSerciveText = Utils.castView(view, R.id.makesure_sercive_text, "field 'makesureSerciveText'", TextView.class);
        view2131231119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
        // If the layout lacks any of these ids, the lookup throws and the message names the field.
        target.tvcuxiaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tvcuxiaoMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakesureServiceProcterFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.timeMakesureText = null;
        target.timeMakesureLinear = null;
        target.timeUnitsText = null;
        target.timeText = null;
        target.timeTotalUnitsText = null;
        target.timeTotalText = null;
        target.priceText = null;
        target.totalpriceText = null;
        target.makesureSerciveText = null;
        target.couponText = null;
        target.tvcuxiaoMoney = null;

        // Listeners are detached through the stored views, because the matching fragment fields
        // are already null here.
        view2131231378.setOnClickListener(null);
        view2131231378 = null;
        view2131231119.setOnClickListener(null);
        view2131231119 = null;
    }
}
