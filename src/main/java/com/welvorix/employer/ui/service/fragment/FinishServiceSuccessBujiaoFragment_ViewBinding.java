/*
 * Binds FinishServiceSuccessBujiaoFragment's views by id into its fields and routes clicks on
 * close_text to its onClick. The constructor looks up every required view in source and assigns
 * the fields the fragment reads. unbind clears those fields and removes the click listener, and it
 * may run only once per binding.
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

public class FinishServiceSuccessBujiaoFragment_ViewBinding implements Unbinder {
    private FinishServiceSuccessBujiaoFragment target;

    /**
     * Keeps the close_text view so that unbind can detach its click listener after the fragment
     * field is nulled.
     */
    private View view2131230867;

    @UiThread
    public FinishServiceSuccessBujiaoFragment_ViewBinding(final FinishServiceSuccessBujiaoFragment target, View source) {
        this.target = target;

        View view;
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        // close_text is fetched as a plain View first, because the same instance is cast into a
        // field, stored here and given a listener.
        view = Utils.findRequiredView(source, R.id.close_text, "field 'closeText' and method 'onClick'");
        target.closeText = Utils.castView(view, R.id.close_text, "field 'closeText'", TextView.class);
        view2131230867 = view;
        // The debouncing listener filters out rapid repeated clicks, so a quick double tap runs
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // A layout missing any of these ids makes the lookup throw, and the message names the
        // field.
        target.pay_txt = Utils.findRequiredViewAsType(source, R.id.pay_txt, "field 'pay_txt'", TextView.class);
        target.paySucceedImage = Utils.findRequiredViewAsType(source, R.id.pay_succeed_image, "field 'paySucceedImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishServiceSuccessBujiaoFragment target = this.target;
        // A repeat call finds target already null and fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.text = null;
        target.closeText = null;
        target.pay_txt = null;
        target.paySucceedImage = null;

        // The listener is removed through the stored view, because the fragment's closeText field
        // is already null at this point.
        view2131230867.setOnClickListener(null);
        view2131230867 = null;
    }
}
