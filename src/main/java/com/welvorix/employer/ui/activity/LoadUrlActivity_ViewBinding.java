/*
 * Connects LoadUrlActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under the window's decor view, or under a given source view,
 * requires the view to exist, and casts it to the field's type. It attaches debounced listeners to
 * title_back and btn_text that both call onViewClicked, and keeps those two views so that unbind
 * can detach their listeners. unbind nulls the activity's fields and may run once; a second call
 * throws IllegalStateException.
 */
package com.welvorix.employer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.tencent.smtt.sdk.WebView;

public class LoadUrlActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private LoadUrlActivity target;

    private View viewTitleBack;

    private View viewBtnText;

    @UiThread
    public LoadUrlActivity_ViewBinding(LoadUrlActivity target) {
        // For an activity the search root is the decor view, so any id in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadUrlActivity_ViewBinding(final LoadUrlActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        // The debouncing listener ignores further clicks until the main thread has had a chance to
        // run again, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onViewClicked'");
        target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", TextView.class);
        viewBtnText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.allLinear = Utils.findRequiredViewAsType(source, R.id.all_linear, "field 'allLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadUrlActivity target = this.target;
        // The target is cleared before the fields, so a repeated call fails here instead of
        // touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.webviews = null;
        target.btnText = null;
        target.liner = null;
        target.flContainer = null;
        target.allLinear = null;

        // Removing the listeners drops their references to the activity before the held views are
        // nulled.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewBtnText.setOnClickListener(null);
        viewBtnText = null;
    }
}
