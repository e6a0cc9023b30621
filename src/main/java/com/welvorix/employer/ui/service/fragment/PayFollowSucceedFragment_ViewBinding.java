/*
 * Looks up the eight display views of the pay success layout and stores them in
 * PayFollowSucceedFragment's fields. back_main_text is the only click source and has no field.
 * unbind nulls those fields, removes the one listener and marks the binding as cleared.
 */
package com.welvorix.employer.ui.service.fragment;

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
 * Binds the pay success page and sends back_main_text clicks to onViewClicked.
 * PayFollowBaoJieSucceedFragment and PayFollowXuyueSucceedFragment have no binding of their own,
 * so ButterKnife uses this one for them. unbind() may run only once.
 */
public class PayFollowSucceedFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private PayFollowSucceedFragment target;

  /**
   * The only reference to back_main_text, kept so unbind can remove its listener.
   */
  private View backMainTextView;

  @UiThread
  public PayFollowSucceedFragment_ViewBinding(final PayFollowSucceedFragment target, View source) {
    this.target = target;

    View view;
    // title_back is bound without a listener; the fragment hides it after binding.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.paySucceedImage = Utils.findRequiredViewAsType(source, R.id.pay_succeed_image, "field 'paySucceedImage'", ImageView.class);
    target.paySucceedText = Utils.findRequiredViewAsType(source, R.id.pay_succeed_text, "field 'paySucceedText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    // Throws IllegalStateException if the layout lacks back_main_text; the message names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_main_text, "method 'onViewClicked'");
    backMainTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, though onViewClicked ignores it and always calls
        // backMain.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFollowSucceedFragment target = this.target;
    // Checked before this.target is cleared, so only the first unbind does any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.paySucceedImage = null;
    target.paySucceedText = null;
    target.priceText = null;
    target.nameText = null;
    target.phoneText = null;
    target.promptText = null;

    backMainTextView.setOnClickListener(null);
    backMainTextView = null;
  }
}
