/*
 * Wires LoadAdUrlActivity's title_back, title_text and webviews views into the activity's fields
 * and routes title_back clicks to onViewClicked. The two-argument constructor finds each view by
 * id and casts it to its field's type. unbind nulls the fields and removes the click listener. A
 * second unbind call throws, because target is already null.
 */
package com.welvorix.employer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Connects LoadAdUrlActivity's layout views to its fields and sends title_back clicks to
 * onViewClicked.
 */
public class LoadAdUrlActivity_ViewBinding implements Unbinder {
    private LoadAdUrlActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View viewTitleBack;

    @UiThread
    public LoadAdUrlActivity_ViewBinding(LoadAdUrlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadAdUrlActivity_ViewBinding(final LoadAdUrlActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // Fails with IllegalStateException if the view is missing or is not a Tencent WebView.
        target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadAdUrlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.webviews = null;

        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
