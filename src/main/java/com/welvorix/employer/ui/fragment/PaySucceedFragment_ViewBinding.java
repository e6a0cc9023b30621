/*
 * Connects a PaySucceedFragment to its layout. Ten fields are looked up by id and cast to their
 * declared types. The back, back-to-main and continue-selecting views get debounced listeners that
 * all call the fragment's onViewClicked, which switches on the view id. Those three views are kept
 * here so unbind can detach their listeners after clearing the ten fields.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class PaySucceedFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value here makes any further unbind call throw.
   */
  private PaySucceedFragment target;

  private View titleBackView;

  private View backMainTextView;

  private View backSelectTextView;

  @UiThread
  public PaySucceedFragment_ViewBinding(final PaySucceedFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at bind time with this description naming
    // the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The title back view gets its listener even though the fragment later makes it INVISIBLE. The
    // binding does not check visibility.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.paySucceedImage = Utils.findRequiredViewAsType(source, R.id.pay_succeed_image, "field 'paySucceedImage'", ImageView.class);
    target.paySucceedText = Utils.findRequiredViewAsType(source, R.id.pay_succeed_text, "field 'paySucceedText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_main_text, "field 'backMainText' and method 'onViewClicked'");
    target.backMainText = Utils.castView(view, R.id.back_main_text, "field 'backMainText'", TextView.class);
    backMainTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_select_text, "field 'backSelectText' and method 'onViewClicked'");
    target.backSelectText = Utils.castView(view, R.id.back_select_text, "field 'backSelectText'", TextView.class);
    backSelectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySucceedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the guard above reject a second call.
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.paySucceedImage = null;
    target.paySucceedText = null;
    target.nameText = null;
    target.phoneText = null;
    target.backMainText = null;
    target.backSelectText = null;
    target.promptText = null;

    // Removing the listeners drops the references the views held to the fragment through the
    // captured target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    backMainTextView.setOnClickListener(null);
    backMainTextView = null;
    backSelectTextView.setOnClickListener(null);
    backSelectTextView = null;
  }
}
