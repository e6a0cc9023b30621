/*
 * Fills the two title-bar fields of a HelpFragment from its layout and throws an exception if
 * either id is missing. unbind later clears both fields and the click listener.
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

/**
 * Binds HelpFragment's title bar; title_back clicks go to onViewClicked. unbind() may run only once.
 */
public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * Kept so unbind can detach the listener, which holds the fragment, from the same view it was
   * set on.
   */
  private View titleBackView;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // The description text is the error message used if title_back is absent from the layout.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second call throw.
    this.target = null;

    target.titleBack = null;
    target.titleText = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
