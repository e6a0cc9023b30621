/*
 * Connects MakesureServiceSuccessFragment's six layout views to its fields through ButterKnife.
 * Clicks on title_back, evaluation_text and close_text go to its onViewClicked, whose switch tells
 * them apart by id. The three clickable views are also held here, so unbind can remove their
 * listeners after nulling the fragment's fields.
 */
package com.welvorix.employer.ui.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds MakesureServiceSuccessFragment's views; back, evaluate and close go to onViewClicked.
 */
public class MakesureServiceSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it so that a second call throws.
     */
    private MakesureServiceSuccessFragment target;

    /**
     * Kept only so unbind can detach the listeners, since the fragment fields are nulled first.
     */
    private View titleBackView;
    private View evaluationTextView;
    private View closeTextView;

    @UiThread
    public MakesureServiceSuccessFragment_ViewBinding(final MakesureServiceSuccessFragment target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method when source lacks this id.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        // DebouncingOnClickListener ignores a further tap until its posted reset runs, so a fast
        // double tap gives one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
        // evaluation_text is both a field, which the fragment hides for monthly orders, and a
        // click source.
        view = Utils.findRequiredView(source, R.id.evaluation_text, "field 'evaluationText' and method 'onViewClicked'");
        target.evaluationText = Utils.castView(view, R.id.evaluation_text, "field 'evaluationText'", TextView.class);
        evaluationTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_text, "field 'closeText' and method 'onViewClicked'");
        target.closeText = Utils.castView(view, R.id.close_text, "field 'closeText'", TextView.class);
        closeTextView = view;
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
        MakesureServiceSuccessFragment target = this.target;
        // The already-cleared check comes before this.target is nulled, so only the first call
        // clears anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.text = null;
        target.promptText = null;
        target.evaluationText = null;
        target.closeText = null;

        // Clearing the listeners releases the anonymous classes that capture the fragment.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        evaluationTextView.setOnClickListener(null);
        evaluationTextView = null;
        closeTextView.setOnClickListener(null);
        closeTextView = null;
    }
}
