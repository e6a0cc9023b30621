/*
 * Connects an EditNicknameFragment to its inflated layout: the constructor finds the back button,
 * title text and nickname input inside source, stores them on the fragment, and routes clicks on
 * the back button and the title's right area to the fragment's one onViewClicked. unbind reverses
 * this once.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class EditNicknameFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private EditNicknameFragment target;

  private View titleBackView;

  private View titleRightLinearView;

  @UiThread
  public EditNicknameFragment_ViewBinding(final EditNicknameFragment target, View source) {
    this.target = target;

    View view;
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
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    // The right-hand title area gets no field on the fragment; it is kept only here so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.title_right_linear, "method 'onViewClicked'");
    titleRightLinearView = view;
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
    EditNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.edit_nickname = null;

    // The anonymous listeners capture the constructor's target parameter, so detaching them drops
    // the views' hold on the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightLinearView.setOnClickListener(null);
    titleRightLinearView = null;
  }
}
