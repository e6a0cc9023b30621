/*
 * Binds the views of EmploymentContractFragment's layout into its fields by id and routes clicks
 * on the back arrow and the sign button to onViewClicked; unbind reverses every step.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class EmploymentContractFragment_ViewBinding implements Unbinder {
  private EmploymentContractFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View titleBackView;

  private View signTextView;

  @UiThread
  public EmploymentContractFragment_ViewBinding(final EmploymentContractFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // checks the type, so a layout change breaks binding at once.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // Each doClick from the debouncing listener calls onViewClicked with the clicked view; the
    // fragment switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_text, "field 'signText' and method 'onViewClicked'");
    target.signText = Utils.castView(view, R.id.sign_text, "field 'signText'", TextView.class);
    signTextView = view;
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
    EmploymentContractFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;
    target.liner = null;
    target.signText = null;

    // Listeners are removed so the views no longer call into the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    signTextView.setOnClickListener(null);
    signTextView = null;
  }
}
