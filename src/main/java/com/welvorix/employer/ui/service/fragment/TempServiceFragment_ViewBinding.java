/*
 * Binds the tab fragment's back arrow, title, tab bar and pager into its fields, and routes clicks
 * on the back arrow to onViewClicked. unbind nulls those fields, detaches the listener, and throws
 * if called a second time.
 */
package com.welvorix.employer.ui.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.tablayout.TabLayout;

public class TempServiceFragment_ViewBinding implements Unbinder {
  private TempServiceFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's titleBack field has been
   * nulled.
   */
  private View titleBackView;

  @UiThread
  public TempServiceFragment_ViewBinding(final TempServiceFragment target, View source) {
    this.target = target;

    View view;
    // Fails right away if the layout has no title_back view; the string is the field and method
    // description used in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempServiceFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.tablayout = null;
    target.viewpager = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
