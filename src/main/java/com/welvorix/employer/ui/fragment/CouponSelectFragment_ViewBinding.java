/*
 * Finds CouponSelectFragment's four views in the inflated layout and sends clicks on title_back
 * and no_use_text to onViewClicked through debouncing listeners. It keeps references to those two
 * clickable views only so unbind can detach their listeners. unbind nulls the target's fields,
 * then removes the listeners, and may run only once.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds CouponSelectFragment's title bar, the "不使用优惠券" row and the coupon list; title_back
 * and no_use_text clicks go to onViewClicked.
 */
public class CouponSelectFragment_ViewBinding implements Unbinder {
  private CouponSelectFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View titleBackView;

  private View noUseTextView;

  @UiThread
  public CouponSelectFragment_ViewBinding(final CouponSelectFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view untyped first because the same view serves as both a field and a click
    // source. castView then checks its type, and the message names both uses if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // ButterKnife's debouncing listener merges rapid repeat taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handler, so a direct typed lookup is enough.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_use_text, "field 'noUseText' and method 'onViewClicked'");
    target.noUseText = Utils.castView(view, R.id.no_use_text, "field 'noUseText'", TextView.class);
    noUseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectFragment target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.noUseText = null;
    target.recycleview = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    noUseTextView.setOnClickListener(null);
    noUseTextView = null;
  }
}
