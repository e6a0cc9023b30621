/*
 * Binds the views of the WageTimeFragment layout into that fragment's fields, wires two of them to
 * its click handler, and undoes all of it in unbind. The constructor looks up each required view
 * by id under the source view and casts it to the field's type. The back view and the
 * gongzi_linear view are also kept in private fields so unbind can detach their listeners. The
 * constructor must run before unbind, and unbind works only once: it clears target first, so a
 * second call throws.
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

public class WageTimeFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind treats null as the marker that bindings
   * were already cleared.
   */
  private WageTimeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back view after the fragment's
   * fields are nulled.
   */
  private View titleBackView;

  private View gongziLinearView;

  @UiThread
  public WageTimeFragment_ViewBinding(final WageTimeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one. Both
    // clickable views call the same onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
    target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
    target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
    target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.tv_cuxiaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tv_cuxiaoMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gongzi_linear, "field 'gongziLinear' and method 'onViewClicked'");
    target.gongziLinear = Utils.castView(view, R.id.gongzi_linear, "field 'gongziLinear'", LinearLayout.class);
    gongziLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bjce = Utils.findRequiredViewAsType(source, R.id.ll_bjce, "field 'll_bjce'", LinearLayout.class);
    target.bjce_text = Utils.findRequiredViewAsType(source, R.id.bjce_text, "field 'bjce_text'", TextView.class);
    target.ll_tuikuan = Utils.findRequiredViewAsType(source, R.id.ll_tuikuan, "field 'll_tuikuan'", LinearLayout.class);
    target.tv_tuikuan_money = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_money, "field 'tv_tuikuan_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the exception above and does
    // not touch the fragment again.
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.fulldayText = null;
    target.workdayText = null;
    target.ordyovertimeText = null;
    target.totalpriceText = null;
    target.couponText = null;
    target.tv_cuxiaoMoney = null;
    target.gongziLinear = null;
    target.ll_bjce = null;
    target.bjce_text = null;
    target.ll_tuikuan = null;
    target.tv_tuikuan_money = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the fragment
    // from views that may outlive the binding.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    gongziLinearView.setOnClickListener(null);
    gongziLinearView = null;
  }
}
