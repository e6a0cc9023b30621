/*
 * Connects MessageFragment's layout to its fields and click handler. The constructor looks up each
 * required view by id, assigns it to the fragment's field, and routes clicks on the back icon and
 * the read-all text to onViewOnclicked. unbind reverses this once, clearing the fragment's four
 * view fields and both click listeners so the views no longer refer to the fragment.
 */
package com.welvorix.employer.ui.mine.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View titleBackClickView;

  /**
   * The read-all text has no field on the fragment; this reference exists only to detach its
   * listener later.
   */
  private View redAllmessageTextClickView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id fails here with this description rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not run
    // onViewOnclicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnclicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.red_allmessage_text, "method 'onViewOnclicked'");
    redAllmessageTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnclicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.smartrefreshlayout = null;

    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    redAllmessageTextClickView.setOnClickListener(null);
    redAllmessageTextClickView = null;
  }
}
