/*
 * Binds SettingFragment's views and click handlers to a given view hierarchy and later clears
 * them. The constructor finds each required view by id and casts it into the matching fragment
 * field. For the six clickable ids it installs a debouncing listener that forwards to
 * onViewClicked and keeps that view in its own field so unbind can detach it. unbind may run only
 * once: it nulls the fragment's fields and removes the listeners, and a second call throws.
 */
package com.welvorix.employer.ui.mine.fragment;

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
import com.welvorix.employer.view.CircularImage;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private SettingFragment target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View view7f09005e;

  private View view7f090122;

  private View view7f09017b;

  private View view7f090144;

  private View view7f090113;

  private View view7f090137;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view7f09005e = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_text, "field 'logoutLinear' and method 'onViewClicked'");
    target.logoutLinear = Utils.castView(view, R.id.logout_text, "field 'logoutLinear'", TextView.class);
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.weixinbindText = Utils.findRequiredViewAsType(source, R.id.weixinbind_text, "field 'weixinbindText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixinbind_linear, "field 'weixinbindLinear' and method 'onViewClicked'");
    target.weixinbindLinear = Utils.castView(view, R.id.weixinbind_linear, "field 'weixinbindLinear'", LinearLayout.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_linear, "field 'phoneLinear' and method 'onViewClicked'");
    target.phoneLinear = Utils.castView(view, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.head_imge = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_imge'", CircularImage.class);
    // These two ids are click targets only; the fragment has no field for them, so only the view
    // is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.nickname_linear, "method 'onViewClicked'");
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_linear, "method 'onViewClicked'");
    view7f090137 = view;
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
    SettingFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.titleBack = null;
    target.titleText = null;
    target.logoutLinear = null;
    target.phoneText = null;
    target.weixinbindText = null;
    target.weixinbindLinear = null;
    target.phoneLinear = null;
    target.nicknameText = null;
    target.head_imge = null;

    // Removing each listener drops the reference to the fragment that the anonymous listener
    // holds.
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
