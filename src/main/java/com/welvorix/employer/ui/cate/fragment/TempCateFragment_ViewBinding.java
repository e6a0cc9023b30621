/*
 * Attaches a TempCateFragment to its inflated layout: the constructor stores three views, looked
 * up by id in the source view, into the fragment's fields, and unbind nulls them again when it is
 * called once at view teardown.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds TempCateFragment's title bar and category list into its fields. unbind clears them.
 */
public class TempCateFragment_ViewBinding implements Unbinder {
  private TempCateFragment target;

  @UiThread
  public TempCateFragment_ViewBinding(final TempCateFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is of another class, so
    // a layout that no longer matches the fragment fails here rather than at first use.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempCateFragment target = this.target;
    // The first call clears target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
  }
}
