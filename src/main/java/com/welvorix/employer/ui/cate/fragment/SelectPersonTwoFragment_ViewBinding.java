/*
 * Binds the views of the SelectPersonTwoFragment layout into that fragment's fields with
 * ButterKnife's Utils lookups, and wires three of them to the fragment's single onViewClicked
 * handler. The constructor does every lookup against the given source view, so that view must
 * already be inflated; a missing id or a wrong widget type makes the required-view calls throw.
 * unbind undoes this work: it clears the target's fields, detaches the three click listeners and
 * drops its own references, and it can succeed only once.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.tablayout.TabLayout;
import com.welvorix.employer.view.ticker.TickerView;

public class SelectPersonTwoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null; that null is how a second unbind call is detected.
     */
    private SelectPersonTwoFragment target;

    /**
     * Each of these three fields keeps one clickable view, so that unbind can later remove the
     * listener set on it.
     */
    private View view7f0902d7;
    private View view7f090315;
    private View view7f0900d7;

    @UiThread
    public SelectPersonTwoFragment_ViewBinding(final SelectPersonTwoFragment target, View source) {
        this.target = target;

        View view;
        // Plain fields use findRequiredViewAsType, which finds the view and casts it in one step.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // Clickable views are first found as a plain View, stored in a listener field and then
        // cast on their own line, so the same object backs both the typed field and the later
        // listener removal. The description string names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.cancel_mate_linear, "field 'cancelMateLinear' and method 'onViewClicked'");
        target.cancelMateLinear = Utils.castView(view, R.id.cancel_mate_linear, "field 'cancelMateLinear'", LinearLayout.class);
        view7f0902d7 = view;
        // The anonymous listener captures the final target parameter, so the view keeps the
        // fragment reachable until unbind removes the listener. All three listeners call the same
        // onViewClicked, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.promptTitleText = Utils.findRequiredViewAsType(source, R.id.prompt_title_text, "field 'promptTitleText'", TextView.class);
        target.explainOneText = Utils.findRequiredViewAsType(source, R.id.explain_one_text, "field 'explainOneText'", TickerView.class);
        target.explainTwoText = Utils.findRequiredViewAsType(source, R.id.explain_two_text, "field 'explainTwoText'", TickerView.class);
        target.explainThreeText = Utils.findRequiredViewAsType(source, R.id.explain_three_text, "field 'explainThreeText'", TickerView.class);
        target.explainFourText = Utils.findRequiredViewAsType(source, R.id.explain_four_text, "field 'explainFourText'", TickerView.class);
        target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
        target.numLinear = Utils.findRequiredViewAsType(source, R.id.num_linear, "field 'numLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.demand_one_linear, "field 'demandOneLinear' and method 'onViewClicked'");
        target.demandOneLinear = Utils.castView(view, R.id.demand_one_linear, "field 'demandOneLinear'", LinearLayout.class);
        view7f0900d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.timeHasauntText = Utils.findRequiredViewAsType(source, R.id.time_hasaunt_text, "field 'timeHasauntText'", TextView.class);
        // The back button is bound as a LinearLayout, so the fragment's titleBack field must
        // accept that type or the cast fails.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.explainText = Utils.findRequiredViewAsType(source, R.id.explain_text, "field 'explainText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonTwoFragment target = this.target;
        // A second call fails fast here instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.cancelMateLinear = null;
        target.promptTitleText = null;
        target.explainOneText = null;
        target.explainTwoText = null;
        target.explainThreeText = null;
        target.explainFourText = null;
        target.promptText = null;
        target.numLinear = null;
        target.demandOneLinear = null;
        target.tablayout = null;
        target.viewpager = null;
        target.timeHasauntText = null;
        target.titleBack = null;
        target.explainText = null;

        // Removing the listeners drops the views' references to the anonymous listeners that hold
        // the fragment.
        view7f0902d7.setOnClickListener(null);
        view7f0902d7 = null;
        view7f0900d7.setOnClickListener(null);
        view7f0900d7 = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
    }
}
