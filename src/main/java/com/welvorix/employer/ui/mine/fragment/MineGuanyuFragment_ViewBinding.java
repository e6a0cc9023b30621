/*
 * Binds MineGuanyuFragment's back icon, title, image and version text by id and sends back-icon
 * clicks to its onViewClicked; unbind, allowed only once, clears those four fields and the one
 * click listener.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class MineGuanyuFragment_ViewBinding implements Unbinder {
  private MineGuanyuFragment target;

  private View titleBackClickView;

  @UiThread
  public MineGuanyuFragment_ViewBinding(final MineGuanyuFragment target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and the click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks pass through the debouncing listener, which drops rapid repeats before they reach
        // onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.versoncodeText = Utils.findRequiredViewAsType(source, R.id.versoncode_text, "field 'versoncodeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGuanyuFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.image = null;
    target.versoncodeText = null;

    // Detaching the listener drops the callback's reference to the fragment.
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
  }
}
