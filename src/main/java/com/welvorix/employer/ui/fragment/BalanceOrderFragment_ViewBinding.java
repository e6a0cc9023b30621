/*
 * Binds the views of a BalanceOrderFragment layout to the fragment's fields and sends clicks on
 * five of them to its single onViewClicked, which tells them apart by view id. Those five are the
 * back icon, phone icon, pay text, person row and copy row. Each lookup fails with an exception
 * naming the field if the view is missing or has the wrong type, so the layout must contain all
 * eighteen bound ids. The clickable views are also kept here so unbind can detach their listeners,
 * and unbind then nulls every field; calling it a second time throws.
 */
package com.welvorix.employer.ui.fragment;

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

public class BalanceOrderFragment_ViewBinding implements Unbinder {
  private BalanceOrderFragment target;

  /**
   * These five View fields hold the clickable views only so unbind can clear their listeners; each
   * is set once in the constructor.
   */
  private View view2131231378;

  private View view2131231181;

  private View view2131231042;

  private View view2131231094;

  private View view2131230890;

  /**
   * Each clickable view is looked up as a plain View, cast to its field's type, stored for unbind
   * and given a listener. The other views use the combined find-and-cast call.
   */
  @UiThread
  public BalanceOrderFragment_ViewBinding(final BalanceOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231378 = view;
    // Every listener forwards to the same onViewClicked; the debouncing base ignores a click that
    // arrives before the main thread has moved past an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CircularImage.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv_dj_level_ct = Utils.findRequiredViewAsType(source, R.id.iv_dj_level_ct, "field 'iv_dj_level_ct'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_call, "field 'ivPhoneCall' and method 'onViewClicked'");
    target.ivPhoneCall = Utils.castView(view, R.id.iv_phone_call, "field 'ivPhoneCall'", ImageView.class);
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'payText' and method 'onViewClicked'");
    target.payText = Utils.castView(view, R.id.pay_text, "field 'payText'", TextView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBujiaoTime = Utils.findRequiredViewAsType(source, R.id.tv_bujiao_time, "field 'tvBujiaoTime'", TextView.class);
    target.tv_bujiao_money = Utils.findRequiredViewAsType(source, R.id.tv_bujiao_money, "field 'tv_bujiao_money'", TextView.class);
    target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    target.titleRightLinear = Utils.findRequiredViewAsType(source, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_to_ayi_detail, "field 'llToAyiDetail' and method 'onViewClicked'");
    target.llToAyiDetail = Utils.castView(view, R.id.ll_to_ayi_detail, "field 'llToAyiDetail'", LinearLayout.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_linear, "field 'copyLinear' and method 'onViewClicked'");
    target.copyLinear = Utils.castView(view, R.id.copy_linear, "field 'copyLinear'", LinearLayout.class);
    view2131230890 = view;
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
    // Moving target into a local and clearing the field before anything else is what makes a
    // second call reach the exception instead of touching a released fragment.
    BalanceOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.tvOrderState = null;
    target.ivHeadImg = null;
    target.iv_dj_level = null;
    target.tvName = null;
    target.iv_dj_level_ct = null;
    target.tvPhone = null;
    target.ivPhoneCall = null;
    target.payText = null;
    target.tvBujiaoTime = null;
    target.tv_bujiao_money = null;
    target.tv_service_time = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;
    target.llToAyiDetail = null;
    target.numberText = null;
    target.copyLinear = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, which capture
    // the fragment, alive after unbinding.
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
  }
}
