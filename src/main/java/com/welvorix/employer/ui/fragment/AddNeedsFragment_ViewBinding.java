/*
 * Binds the views of an AddNeedsFragment layout to that fragment's fields and routes clicks on the
 * back icon and the retry text to its onViewClicked. The constructor finds each view in the given
 * root and fails with an exception naming the field if one is missing or of the wrong type. It
 * also keeps the two clickable views so unbind can detach their listeners. unbind nulls the
 * fragment's fields and listeners, and a second call throws.
 */
package com.welvorix.employer.ui.fragment;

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

public class AddNeedsFragment_ViewBinding implements Unbinder {
  private AddNeedsFragment target;

  /**
   * Held only so unbind can remove the back icon's click listener; the retry text is kept in the
   * field below for the same reason.
   */
  private View view2131231378;

  private View view2131231242;

  @UiThread
  public AddNeedsFragment_ViewBinding(final AddNeedsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231378 = view;
    // The debouncing base ignores a click that arrives before the main thread has moved past an
    // earlier one, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_text, "field 'retryText' and method 'onViewClicked'");
    target.retryText = Utils.castView(view, R.id.retry_text, "field 'retryText'", TextView.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wifynullLinear = Utils.findRequiredViewAsType(source, R.id.wifynull_linear, "field 'wifynullLinear'", LinearLayout.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btnText'", TextView.class);
    target.allLinear = Utils.findRequiredViewAsType(source, R.id.all_linear, "field 'allLinear'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and clearing the field first means a repeated unbind reaches the
    // exception instead of touching a fragment that was already released.
    AddNeedsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;
    target.liner = null;
    target.retryText = null;
    target.wifynullLinear = null;
    target.btnText = null;
    target.allLinear = null;
    target.flContainer = null;

    // Clearing the listeners stops these views from keeping the anonymous listeners, which hold
    // the fragment, alive.
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
  }
}
