/*
 * Binds the title bar and submit button of any SubmitFormFragment. Each clickable view is found,
 * cast to its field type and stored. Both views get a debouncing listener that calls
 * onViewClicked, which then tells back and submit apart by view id. The view references kept here
 * let unbind detach those listeners. unbind clears the fields and the listeners, and throws on a
 * second call.
 */
package com.welvorix.employer.ui.fragment;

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
 * Binds a SubmitFormFragment's title bar and submit button; back and submit go to onViewClicked.
 * The pages' own bindings extend it with their input box. unbind() may run only once.
 */
public class SubmitFormFragment_ViewBinding implements Unbinder {
    /**
     * Typed as the abstract base class, so one binding serves every subclass page.
     */
    private SubmitFormFragment target;

    private View titleBackView;
    private View submitTextView;

    @UiThread
    public SubmitFormFragment_ViewBinding(final SubmitFormFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // subclass layout must contain title_back, title_text and submit_text.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView; a view of another type with this id
        // fails here.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClicked'");
        target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
        submitTextView = view;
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
        SubmitFormFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call to unbind hit the check above.
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.submitText = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
        submitTextView.setOnClickListener(null);
        submitTextView = null;
    }
}
