/*
 * Connects PayprocterFragment's annotated fields and click method to the views of its inflated
 * layout. The constructor looks up each id in the source view and casts it into the matching
 * field. For the five clickable ids it also installs a listener that forwards to onViewClicked.
 * unbind reverses all of this and may run only once per binding.
 */
package com.welvorix.employer.ui.cate.fragment;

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

public class PayprocterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the binding as cleared.
   */
  private PayprocterFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields. unbind can then remove their
   * listeners even though it has already nulled those fields.
   */
  private View titleBackView;
  private View weixinLinearView;
  private View zhifubaoLinearView;
  private View payTextView;
  private View llMorePayWayView;

  @UiThread
  public PayprocterFragment_ViewBinding(final PayprocterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing from
    // the layout. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need only a single find-and-cast call.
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
    target.dateWheelview = Utils.findRequiredViewAsType(source, R.id.date_wheelview, "field 'dateWheelview'", WheelView.class);
    target.tvCsTip = Utils.findRequiredViewAsType(source, R.id.tv_cs_tip, "field 'tvCsTip'", TextView.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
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
    PayprocterFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the fragment's late callbacks detect that the view is gone.
    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.weixinIsselectImage = null;
    target.weixinLinear = null;
    target.zhifubaoIsselectImage = null;
    target.zhifubaoLinear = null;
    target.payText = null;
    target.dateWheelview = null;
    target.tvCsTip = null;
    target.tvRemainingTime = null;
    target.llMorePayWay = null;

    // Removing the listeners means the detached views no longer reach the fragment through the
    // anonymous listener classes.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    weixinLinearView.setOnClickListener(null);
    weixinLinearView = null;
    zhifubaoLinearView.setOnClickListener(null);
    zhifubaoLinearView = null;
    payTextView.setOnClickListener(null);
    payTextView = null;
    llMorePayWayView.setOnClickListener(null);
    llMorePayWayView = null;
  }
}
