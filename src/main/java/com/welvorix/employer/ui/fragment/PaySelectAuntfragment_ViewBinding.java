/*
 * Connects a PaySelectAuntfragment to the views of its inflated layout. Nineteen fields are looked
 * up by id and cast to their declared widget types. Eight of those views get a debounced click
 * listener that calls the fragment's single onViewClicked with the tapped view. The eight
 * clickable views are remembered here so unbind can remove their listeners after setting all
 * nineteen fragment fields back to null. Binding happens once, in the constructor on the UI
 * thread, and unbind is allowed exactly once.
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
import com.wx.wheelview.widget.WheelView;

public class PaySelectAuntfragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to tell whether the release already
   * happened.
   */
  private PaySelectAuntfragment target;

  /**
   * These eight fields hold only the views that received a listener. Views that are only displayed
   * are not kept here, because unbind has nothing to remove from them.
   */
  private View titleBackView;

  private View weixinLinearView;

  private View zhifubaoLinearView;

  private View payTextView;

  private View selectNumLinearView;

  private View reselectTextView;

  private View selectCouponView;

  private View llMorePayWayView;

  @UiThread
  public PaySelectAuntfragment_ViewBinding(final PaySelectAuntfragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, this description string becomes part of the exception message, naming
    // both the field and the handler method that depend on it.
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
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.weixinIsselectImage = Utils.findRequiredViewAsType(source, R.id.weixin_isselect_image, "field 'weixinIsselectImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixin_linear, "field 'weixinLinear' and method 'onViewClicked'");
    target.weixinLinear = Utils.castView(view, R.id.weixin_linear, "field 'weixinLinear'", LinearLayout.class);
    weixinLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhifubaoIsselectImage = Utils.findRequiredViewAsType(source, R.id.zhifubao_isselect_image, "field 'zhifubaoIsselectImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhifubao_linear, "field 'zhifubaoLinear' and method 'onViewClicked'");
    target.zhifubaoLinear = Utils.castView(view, R.id.zhifubao_linear, "field 'zhifubaoLinear'", LinearLayout.class);
    zhifubaoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'payText' and method 'onViewClicked'");
    target.payText = Utils.castView(view, R.id.pay_text, "field 'payText'", TextView.class);
    payTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent of the others, so their order matters only for which missing view
    // is reported. The first failing lookup throws and the later ones never run.
    view = Utils.findRequiredView(source, R.id.select_num_linear, "field 'selectNumLinear' and method 'onViewClicked'");
    target.selectNumLinear = Utils.castView(view, R.id.select_num_linear, "field 'selectNumLinear'", LinearLayout.class);
    selectNumLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectNumText = Utils.findRequiredViewAsType(source, R.id.select_num_text, "field 'selectNumText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.payOuttimeText = Utils.findRequiredViewAsType(source, R.id.pay_outtime_text, "field 'payOuttimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reselect_text, "field 'reselectText' and method 'onViewClicked'");
    target.reselectText = Utils.castView(view, R.id.reselect_text, "field 'reselectText'", TextView.class);
    reselectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the resource id differ here. The lookup uses only the id, so renaming the
    // field needs no layout change, but the id coupon_text must exist.
    target.tvCouponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'tvCouponText'", TextView.class);
    target.ivCouponArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivCouponArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_coupon, "field 'selectCoupon' and method 'onViewClicked'");
    target.selectCoupon = Utils.castView(view, R.id.select_coupon, "field 'selectCoupon'", LinearLayout.class);
    selectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    // The wheel view comes from the com.wx.wheelview widget library. It is only looked up and cast
    // here and gets no listener from this binding.
    target.dateWheelview = Utils.findRequiredViewAsType(source, R.id.date_wheelview, "field 'dateWheelview'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_pay_way, "field 'llMorePayWay' and method 'onViewClicked'");
    target.llMorePayWay = Utils.castView(view, R.id.ll_more_pay_way, "field 'llMorePayWay'", LinearLayout.class);
    llMorePayWayView = view;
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
    PaySelectAuntfragment target = this.target;
    // Guards against a second unbind. Because target is nulled right after, a repeat call fails
    // here with a clear message instead of reaching the already-cleared click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.weixinIsselectImage = null;
    target.weixinLinear = null;
    target.zhifubaoIsselectImage = null;
    target.zhifubaoLinear = null;
    target.payText = null;
    target.selectNumLinear = null;
    target.selectNumText = null;
    target.timeText = null;
    target.payOuttimeText = null;
    target.reselectText = null;
    target.tvCouponText = null;
    target.ivCouponArrow = null;
    target.selectCoupon = null;
    target.promptText = null;
    target.dateWheelview = null;
    target.llMorePayWay = null;

    // Each removed listener held the captured fragment, so detaching it lets the view tree stop
    // pinning the fragment after it is unbound.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    weixinLinearView.setOnClickListener(null);
    weixinLinearView = null;
    zhifubaoLinearView.setOnClickListener(null);
    zhifubaoLinearView = null;
    payTextView.setOnClickListener(null);
    payTextView = null;
    selectNumLinearView.setOnClickListener(null);
    selectNumLinearView = null;
    reselectTextView.setOnClickListener(null);
    reselectTextView = null;
    selectCouponView.setOnClickListener(null);
    selectCouponView = null;
    llMorePayWayView.setOnClickListener(null);
    llMorePayWayView = null;
  }
}
