/*
 * Binds FinishServiceSuccessFragment's title, text and close_text views into its fields and
 * forwards close_text clicks to its onClick. The constructor fills the fields and attaches the
 * listener. unbind undoes both and throws if it is called a second time.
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

public class FinishServiceSuccessFragment_ViewBinding implements Unbinder {
    private FinishServiceSuccessFragment target;

    /**
     * Holds the close_text view so unbind can clear its listener.
     */
    private View view2131230867;

    @UiThread
    public FinishServiceSuccessFragment_ViewBinding(final FinishServiceSuccessFragment target, View source) {
        this.target = target;

        View view;
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        // Fetched as a View because it is both assigned to closeText and stored above for listener
        // removal.
        view = Utils.findRequiredView(source, R.id.close_text, "field 'closeText' and method 'onClick'");
        target.closeText = Utils.castView(view, R.id.close_text, "field 'closeText'", TextView.class);
        view2131230867 = view;
        // The debouncing listener filters out quick repeated taps, so onClick runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishServiceSuccessFragment target = this.target;
        // target is checked and then nulled first, so any later call throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.text = null;
        target.closeText = null;

        // Uses the stored reference, since target.closeText has just been set to null.
        view2131230867.setOnClickListener(null);
        view2131230867 = null;
    }
}
