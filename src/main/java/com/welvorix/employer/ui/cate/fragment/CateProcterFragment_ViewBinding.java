/*
 * Connects CateProcterFragment's fields to views in its layout and forwards clicks on title_back
 * and title_right_linear to the fragment's onClick. The constructor looks up each view by ID and
 * assigns it to the matching field. unbind, called from the fragment's onDestroyView, nulls those
 * fields and removes both listeners.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class CateProcterFragment_ViewBinding implements Unbinder {
  private CateProcterFragment target;

  /**
   * Keeps the two clickable views so that unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View view2131231378;

  private View view2131231382;

  @UiThread
  public CateProcterFragment_ViewBinding(final CateProcterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231378 = view;
    // DebouncingOnClickListener drops further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_linear, "field 'titleRightLinear' and method 'onClick'");
    target.titleRightLinear = Utils.castView(view, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CateProcterFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment may unbind only once
    // per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;

    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
  }
}
