/*
 * Wires ModifyPhoneFragment's layout to its fields and click handler through ButterKnife. The
 * constructor looks up each view by id, stores six of them in the fragment's fields, and hooks
 * title_back, code_get_text and submit_text to the fragment's onViewClicked through debouncing
 * listeners. The three clickable views are also kept here, so unbind can detach their listeners
 * after it has cleared the fragment's fields.
 */
package com.welvorix.employer.ui.mine.fragment;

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

/**
 * Binds ModifyPhoneFragment's views; title_back, code_get_text and submit_text clicks go to
 * onViewClicked. unbind() may run only once.
 */
public class ModifyPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ModifyPhoneFragment target;

  private View titleBackView;

  private View codeGetTextView;

  /**
   * submit_text gets no fragment field, so this is the only reference unbind has for removing its
   * listener.
   */
  private View submitTextView;

  @UiThread
  public ModifyPhoneFragment_ViewBinding(final ModifyPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source; the
    // description string only feeds that error message.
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
    target.currentPhoneText = Utils.findRequiredViewAsType(source, R.id.current_phone_text, "field 'currentPhoneText'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    codeGetTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'onViewClicked'");
    submitTextView = view;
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
    // The target is copied and the field nulled before any clearing, so a second call reaches the
    // throw instead of clearing again.
    ModifyPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.currentPhoneText = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.codeGetText = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    codeGetTextView.setOnClickListener(null);
    codeGetTextView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
