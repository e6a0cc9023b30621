/*
 * Wires a MakesureServiceFragment to the views of its inflated layout. The constructor looks up
 * each required view under source by id, casts it and stores it in a field of the fragment. It
 * also registers click listeners on five of those views, all of which call the fragment's
 * onViewClicked. The five clickable views are kept in this object's own fields as well, so that
 * unbind can later detach their listeners. unbind must run once after the constructor; it clears
 * the fragment's view fields and the listeners and leaves this object unusable.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class MakesureServiceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and nulled by unbind, which relies on that null to
   * detect a second call.
   */
  private MakesureServiceFragment target;

  /**
   * Holds the back button so unbind can remove its listener; the other four view fields do the
   * same for the confirm, cancel, pay and gongzi views.
   */
  private View view2131231378;

  private View view2131231119;

  private View view2131230840;

  private View view2131231181;

  private View view2131230974;

  /**
   * Must run on the UI thread. If an id is missing under source, or its view has the wrong type,
   * the lookup throws, and the quoted text names the field in that error, so a layout lacking any
   * of these ids cannot be bound.
   */
  @UiThread
  public MakesureServiceFragment_ViewBinding(final MakesureServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // untyped view is also needed for the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231378 = view;
    // The debouncing listener drops repeat clicks that arrive before an earlier click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view passes itself, so onViewClicked has to tell the buttons apart by v,
        // for example by its id.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.calendarRecycleview = Utils.findRequiredViewAsType(source, R.id.calendar_recycleview, "field 'calendarRecycleview'", RecyclerView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
    target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
    target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
    target.holidayovertimeText = Utils.findRequiredViewAsType(source, R.id.holidayovertime_text, "field 'holidayovertimeText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.overpriceText = Utils.findRequiredViewAsType(source, R.id.overprice_text, "field 'overpriceText'", TextView.class);
    target.hoverpriceText = Utils.findRequiredViewAsType(source, R.id.hoverprice_text, "field 'hoverpriceText'", TextView.class);
    target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
    // Same pattern as the back button: the confirm text is at once a fragment field, a stored view
    // and a click source.
    view = Utils.findRequiredView(source, R.id.makesure_sercive_text, "field 'makesureSerciveText' and method 'onViewClicked'");
    target.makesureSerciveText = Utils.castView(view, R.id.makesure_sercive_text, "field 'makesureSerciveText'", TextView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceMsgTypeText = Utils.findRequiredViewAsType(source, R.id.price_msg_type_text, "field 'priceMsgTypeText'", TextView.class);
    target.priceTypeText = Utils.findRequiredViewAsType(source, R.id.price_type_text, "field 'priceTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_sercive_text, "field 'cancleSerciveText' and method 'onViewClicked'");
    target.cancleSerciveText = Utils.castView(view, R.id.cancle_sercive_text, "field 'cancleSerciveText'", TextView.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'payText' and method 'onViewClicked'");
    target.payText = Utils.castView(view, R.id.pay_text, "field 'payText'", TextView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceTypeLinear = Utils.findRequiredViewAsType(source, R.id.price_type_linear, "field 'priceTypeLinear'", LinearLayout.class);
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    // The click source here is a LinearLayout rather than a TextView, so taps anywhere in that
    // container reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.gongzi_linear, "field 'gongziLinear' and method 'onViewClicked'");
    target.gongziLinear = Utils.castView(view, R.id.gongzi_linear, "field 'gongziLinear'", LinearLayout.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields are bound for display only; they get no listener and are not kept in
    // this object.
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.tv_cuxiao_money = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tv_cuxiao_money'", TextView.class);
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
  }

  /**
   * Subclasses overriding this must call it through super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MakesureServiceFragment target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even if a later line fails, a repeat call still
    // throws.
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to views of a discarded
    // layout.
    target.titleBack = null;
    target.titleText = null;
    target.calendarRecycleview = null;
    target.nameText = null;
    target.dateText = null;
    target.fulldayText = null;
    target.workdayText = null;
    target.ordyovertimeText = null;
    target.holidayovertimeText = null;
    target.priceText = null;
    target.overpriceText = null;
    target.hoverpriceText = null;
    target.totalpriceText = null;
    target.makesureSerciveText = null;
    target.priceMsgTypeText = null;
    target.priceTypeText = null;
    target.cancleSerciveText = null;
    target.payText = null;
    target.priceTypeLinear = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.gongziLinear = null;
    target.couponText = null;
    target.tv_cuxiao_money = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;

    // Listeners are removed through the stored views because the fragment's fields were nulled
    // above; each anonymous listener holds the fragment, so leaving it attached would keep the
    // fragment reachable from the view.
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
