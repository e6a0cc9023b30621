/*
 * Each view is looked up by id in the inflated source. The six clickable ones (title_back,
 * select_num_linear, weixin_linear, zhifubao_linear, pay_text and ll_more_pay_way) share one
 * handler, so PayFollowFragment.onViewClicked can tell them apart only by the view passed in. The
 * binding keeps its own reference to each clickable view, because the fragment's fields are nulled
 * before the listeners are removed. Construction happens on the UI thread, and the binding allows
 * exactly one unbind.
 */
package com.welvorix.employer.ui.service.fragment;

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

/**
 * Binds PayFollowFragment's views into its fields and sends clicks from six of them to
 * onViewClicked. unbind undoes both steps.
 */
public class PayFollowFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; the null left afterwards is what makes a repeated unbind
   * throw.
   */
  private PayFollowFragment target;

  /**
   * One field per clickable view, used only by unbind to detach listeners.
   */
  private View titleBackView;
  private View selectNumLinearView;
  private View weixinLinearView;
  private View zhifubaoLinearView;
  private View payTextView;
  private View llMorePayWayView;

  @UiThread
  public PayFollowFragment_ViewBinding(final PayFollowFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException at bind time; the string names the field and
    // method for that message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout and field types must
    // agree.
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
    // select_num_linear is both a field and a click source, unlike selectNumText below, which only
    // displays.
    view = Utils.findRequiredView(source, R.id.select_num_linear, "field 'selectNumLinear' and method 'onViewClicked'");
    target.selectNumLinear = Utils.castView(view, R.id.select_num_linear, "field 'selectNumLinear'", LinearLayout.class);
    selectNumLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The selection tick images are bound without listeners; taps go to the surrounding
    // weixin_linear and zhifubao_linear rows.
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
    // promptText and selectNumText are display-only fields.
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    target.selectNumText = Utils.findRequiredViewAsType(source, R.id.select_num_text, "field 'selectNumText'", TextView.class);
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
    // Reading the target into a local first lets this.target be nulled before clearing, so a
    // second call throws instead of dereferencing nulled views.
    PayFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // instance lives on.
    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.selectNumLinear = null;
    target.weixinIsselectImage = null;
    target.weixinLinear = null;
    target.zhifubaoIsselectImage = null;
    target.zhifubaoLinear = null;
    target.payText = null;
    target.promptText = null;
    target.selectNumText = null;
    target.llMorePayWay = null;

    // The listeners capture the fragment, so removing them cuts the views' last link to it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    selectNumLinearView.setOnClickListener(null);
    selectNumLinearView = null;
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
