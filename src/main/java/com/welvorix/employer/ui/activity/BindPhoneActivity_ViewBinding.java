/*
 * Wires BindPhoneActivity's views into its fields and routes clicks on three views to the
 * activity's onViewClicked, keeping those three views so unbind can later detach them. The
 * two-argument constructor finds each view by id in the source tree, stores typed references on
 * the target and attaches debouncing click listeners. unbind then nulls those fields and removes
 * the listeners. The binding is single-use: after unbind, target is null, and a second call
 * throws.
 */
package com.welvorix.employer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Connects BindPhoneActivity's layout views to its fields and sends title_back, code_get_text and
 * bind_text clicks to onViewClicked.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private BindPhoneActivity target;

    private View viewTitleBack;

    private View viewCodeGetText;

    /**
     * bind_text has no field on the activity, so this reference exists only so unbind can remove
     * its listener.
     */
    private View viewBindText;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the quoted field and method if the layout lacks this
        // id, so the layout and the activity must be changed together.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
        target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
        viewCodeGetText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_text, "method 'onViewClicked'");
        viewBindText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.phoneEdit = null;
        target.phonecodeEdit = null;
        target.codeGetText = null;

        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewCodeGetText.setOnClickListener(null);
        viewCodeGetText = null;
        viewBindText.setOnClickListener(null);
        viewBindText = null;
    }
}
