/*
 * Binds MainFragment's bottom bar: the constructor assigns it, and unbind nulls it once.
 */
package com.welvorix.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.view.BottomBar;

/**
 * Binds MainFragment's bottom bar into mBottomBar. unbind clears it.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Throws if the layout has no bottomBar view of type BottomBar, so a layout change surfaces at
    // bind time, not as a null later.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
