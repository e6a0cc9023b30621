/*
 * Wires CateSelectFragment's view fields to its layout and routes back-button taps to the
 * fragment. The constructor resolves title_back once, casts it for the field, and keeps the raw
 * view in titleBackView so that unbind can later clear its listener. unbind may run only once, and
 * after it the fragment's view fields are null.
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
 * Binds CateSelectFragment's title bar and category list, and sends title_back clicks to
 * onViewClicked.
 */
public class CateSelectFragment_ViewBinding implements Unbinder {
  private CateSelectFragment target;

  private View titleBackView;

  @UiThread
  public CateSelectFragment_ViewBinding(final CateSelectFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // to both.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, which limits rapid repeated back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;

    // The anonymous listener holds target; if it were left in place, the view would keep the
    // fragment reachable and would forward clicks to it after unbind.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
