/*
 * Connects CleaningServiceTimeSelectFragment's view fields to its layout and routes taps on three
 * views to its onViewClicked, which tells them apart by id. Each clickable view is looked up once
 * and stored both in the fragment's field and in this object. unbind nulls the fields, then uses
 * the kept references to remove the listeners, and may run only once.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.wx.wheelview.widget.WheelView;

/**
 * Binds CleaningServiceTimeSelectFragment's title bar, the day and hour wheels and the flexible-time
 * row; title_back, lh_linear and makesure_text clicks go to onViewClicked.
 */
public class CleaningServiceTimeSelectFragment_ViewBinding implements Unbinder {
  private CleaningServiceTimeSelectFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those fields first and still needs
   * the views to detach their listeners.
   */
  private View titleBackView;

  private View lhLinearView;

  private View makesureTextView;

  @UiThread
  public CleaningServiceTimeSelectFragment_ViewBinding(final CleaningServiceTimeSelectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The listener captures target, which is why unbind must remove it; debouncing drops a click
    // that arrives before an earlier debounced click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    // The cast fails at bind time if day_wheelview is not a WheelView in the layout.
    target.dayWheelview = Utils.findRequiredViewAsType(source, R.id.day_wheelview, "field 'dayWheelview'", WheelView.class);
    target.hourWheelview = Utils.findRequiredViewAsType(source, R.id.hour_wheelview, "field 'hourWheelview'", WheelView.class);
    target.lhImage = Utils.findRequiredViewAsType(source, R.id.lh_image, "field 'lhImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lh_linear, "field 'lhLinear' and method 'onViewClicked'");
    target.lhLinear = Utils.castView(view, R.id.lh_linear, "field 'lhLinear'", LinearLayout.class);
    lhLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    makesureTextView = view;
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
    CleaningServiceTimeSelectFragment target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.promptText = null;
    target.dayWheelview = null;
    target.hourWheelview = null;
    target.lhImage = null;
    target.lhLinear = null;
    target.makesureText = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    lhLinearView.setOnClickListener(null);
    lhLinearView = null;
    makesureTextView.setOnClickListener(null);
    makesureTextView = null;
  }
}
