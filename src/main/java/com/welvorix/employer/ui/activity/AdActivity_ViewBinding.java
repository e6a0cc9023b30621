/*
 * ButterKnife binding for AdActivity: it finds the image and the label, assigns them to the
 * activity's fields and attaches debouncing click listeners that forward to AdActivity.onClick.
 * unbind reverses each step and may run only once.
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

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View adImageClickView;

  private View timeTextClickView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.ad_image, "field 'adImage' and method 'onClick'");
    target.adImage = Utils.castView(view, R.id.ad_image, "field 'adImage'", ImageView.class);
    // The views are kept so unbind can remove their listeners.
    adImageClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_text, "field 'timeText' and method 'onClick'");
    target.timeText = Utils.castView(view, R.id.time_text, "field 'timeText'", TextView.class);
    timeTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.timeText = null;

    // Removing the listeners drops their references to the activity.
    adImageClickView.setOnClickListener(null);
    adImageClickView = null;
    timeTextClickView.setOnClickListener(null);
    timeTextClickView = null;
  }
}
