/*
 * Connects the layout views of MakesureServiceTimeFragment to its fields and sends clicks on six
 * of them to the fragment's onViewClicked. The constructor looks up each id in the source view,
 * casts it to the declared widget type and assigns it to the matching field of the target. For
 * each clickable view it also keeps the view in a private field and installs a debouncing
 * listener. unbind reverses this by nulling every target field, detaching the six listeners and
 * dropping the stored views. It can run only once per binding, because the target reference it
 * clears is what it checks first.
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

public class MakesureServiceTimeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null and treats that null as the sign
   * that the bindings were already cleared.
   */
  private MakesureServiceTimeFragment target;

  /**
   * Each of these six fields keeps one clickable view so unbind can detach its listener without
   * searching the layout again; in declaration order they hold title_back, makesure_sercive_text,
   * select_num_linear, cancle_sercive_text, pay_text and wagerules_linear.
   */
  private View view7f0902cd;

  private View view7f090128;

  private View view7f090148;

  private View view7f090099;

  private View view7f09012b;

  private View view7f090203;

  /**
   * Must run on the UI thread, with source being the inflated fragment root. A missing id or a
   * view of the wrong class makes the Utils lookups throw, and the quoted description names the
   * field, so the layout and the fragment's field types must agree.
   */
  @UiThread
  public MakesureServiceTimeFragment_ViewBinding(final MakesureServiceTimeFragment target,
      View source) {
    this.target = target;

    View view;
    // A clickable view is first looked up untyped so the same View can be cast into the field and
    // also stored for unbind.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view7f0902cd = view;
    // Every listener passes the clicked view to the one onViewClicked, which must branch on the
    // view id; the debouncing base class suppresses a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener, so no copy of them is kept.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
    target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
    target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
    target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.makesure_sercive_text, "field 'makesureSerciveText' and method 'onViewClicked'");
    target.makesureSerciveText = Utils.castView(view, R.id.makesure_sercive_text, "field 'makesureSerciveText'", TextView.class);
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectNumText = Utils.findRequiredViewAsType(source, R.id.select_num_text, "field 'selectNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_num_linear, "field 'selectNumLinear' and method 'onViewClicked'");
    target.selectNumLinear = Utils.castView(view, R.id.select_num_linear, "field 'selectNumLinear'", LinearLayout.class);
    view7f090148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceMsgTypeText = Utils.findRequiredViewAsType(source, R.id.price_msg_type_text, "field 'priceMsgTypeText'", TextView.class);
    target.priceTypeText = Utils.findRequiredViewAsType(source, R.id.price_type_text, "field 'priceTypeText'", TextView.class);
    target.priceTypeLinear = Utils.findRequiredViewAsType(source, R.id.price_type_linear, "field 'priceTypeLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancle_sercive_text, "field 'cancleSerciveText' and method 'onViewClicked'");
    target.cancleSerciveText = Utils.castView(view, R.id.cancle_sercive_text, "field 'cancleSerciveText'", TextView.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'payText' and method 'onViewClicked'");
    target.payText = Utils.castView(view, R.id.pay_text, "field 'payText'", TextView.class);
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.tv_cuxiao_money = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tv_cuxiao_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wagerules_linear, "field 'wagerulesLinear' and method 'onViewClicked'");
    target.wagerulesLinear = Utils.castView(view, R.id.wagerules_linear, "field 'wagerulesLinear'", LinearLayout.class);
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
  }

  /**
   * Nulls the target's fields so the fragment holds no views once its view is torn down; a second
   * call throws IllegalStateException because target is cleared at the start.
   */
  @Override
  @CallSuper
  public void unbind() {
    MakesureServiceTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.nameText = null;
    target.fulldayText = null;
    target.workdayText = null;
    target.ordyovertimeText = null;
    target.totalpriceText = null;
    target.makesureSerciveText = null;
    target.selectNumText = null;
    target.selectNumLinear = null;
    target.priceMsgTypeText = null;
    target.priceTypeText = null;
    target.priceTypeLinear = null;
    target.cancleSerciveText = null;
    target.payText = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.couponText = null;
    target.tv_cuxiao_money = null;
    target.wagerulesLinear = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f090148.setOnClickListener(null);
    view7f090148 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
  }
}
