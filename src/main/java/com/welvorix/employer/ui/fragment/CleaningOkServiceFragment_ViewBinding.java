/*
 * Connects CleaningOkServiceFragment to its layout. The constructor looks up each view by id,
 * stores the ones the fragment declares as fields, and installs a debouncing click listener on
 * every click target; all of these listeners call the same onViewClicked with the clicked view. A
 * view that is both a field and a click target is looked up once and used for both roles. unbind,
 * called once when the fragment's view is destroyed, first nulls every view field and then removes
 * the ten listeners through the references kept in this object.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds CleaningOkServiceFragment's views into its fields and sends clicks from the ten views of its
 * @OnClick list to onViewClicked, which tells them apart by view id. Six of them (tv_submit,
 * ll_address_select_to, ll_is_ty_onclick, ll_coupon__select_to, ll_service_time_select_to, tv_yhxy)
 * have no field; the references kept here let unbind remove their listeners.
 */
public class CleaningOkServiceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value is how a second unbind call is detected.
   */
  private CleaningOkServiceFragment target;

  /**
   * One reference per click target, held only so that unbind can still reach each view, with or
   * without a fragment field, and detach its listener.
   */
  private View titleBackView;
  private View tvSeeJyView;
  private View tvSubmitView;
  private View llToServiceTipView;
  private View llAddressSelectToView;
  private View llInputAreaParentView;
  private View llIsTyOnclickView;
  private View llCouponSelectToView;
  private View llServiceTimeSelectToView;
  private View tvYhxyView;

  /**
   * Looking up views and installing listeners touches the view hierarchy, so this must run on the
   * main thread.
   */
  @UiThread
  public CleaningOkServiceFragment_ViewBinding(final CleaningOkServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when source lacks the id, and the description
    // text is used in that message; castView then throws if title_back is not an ImageView.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // Each listener is a separate anonymous instance that captures target; debouncing in
    // ButterKnife is shared by all views that use it, so a click that arrives while an earlier one
    // is pending is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display or accept input use findRequiredViewAsType, which looks up and casts
    // in one call and installs no listener.
    target.ivNicknameArrow = Utils.findRequiredViewAsType(source, R.id.iv_nickname_arrow, "field 'ivNicknameArrow'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.ivIsTy = Utils.findRequiredViewAsType(source, R.id.iv_is_ty, "field 'ivIsTy'", ImageView.class);
    // Lookups run in source order; if one throws, the fields after it stay unset and no later
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_see_jy, "field 'tvSeeJy' and method 'onViewClicked'");
    target.tvSeeJy = Utils.castView(view, R.id.tv_see_jy, "field 'tvSeeJy'", TextView.class);
    tvSeeJyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserInfoShow = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_show, "field 'llUserInfoShow'", LinearLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.llMjShow = Utils.findRequiredViewAsType(source, R.id.ll_mj_show, "field 'llMjShow'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.serviceTimeRv = Utils.findRequiredViewAsType(source, R.id.service_time_rv, "field 'serviceTimeRv'", RecyclerView.class);
    target.llServiceTimeShow = Utils.findRequiredViewAsType(source, R.id.ll_service_time_show, "field 'llServiceTimeShow'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llShowXXaddress = Utils.findRequiredViewAsType(source, R.id.ll_show_xxaddress, "field 'llShowXXaddress'", LinearLayout.class);
    // The assignment must match the fragment's field name exactly as written, llToServieTip.
    view = Utils.findRequiredView(source, R.id.ll_to_service_tip, "field 'llToServieTip' and method 'onViewClicked'");
    target.llToServieTip = Utils.castView(view, R.id.ll_to_service_tip, "field 'llToServieTip'", LinearLayout.class);
    llToServiceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvStartServieTime = Utils.findRequiredViewAsType(source, R.id.tv_start_service_time, "field 'tvStartServieTime'", TextView.class);
    target.ivInputAreaArrow = Utils.findRequiredViewAsType(source, R.id.iv_input_area_arrow, "field 'ivInputAreaArrow'", ImageView.class);
    target.etInputarea = Utils.findRequiredViewAsType(source, R.id.et_input_area, "field 'etInputarea'", EditText.class);
    target.ivPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'", ImageView.class);
    target.tvInputTipTxt = Utils.findRequiredViewAsType(source, R.id.tv_input_tip_txt, "field 'tvInputTipTxt'", TextView.class);
    // This row is both a field and a click target, so it gets a cast and a listener from the same
    // lookup.
    view = Utils.findRequiredView(source, R.id.ll_input_area_parent, "field 'llInputAreaParent' and method 'onViewClicked'");
    target.llInputAreaParent = Utils.castView(view, R.id.ll_input_area_parent, "field 'llInputAreaParent'", LinearLayout.class);
    llInputAreaParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etXXAddress = Utils.findRequiredViewAsType(source, R.id.et_xx_address, "field 'etXXAddress'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvYhMoney = Utils.findRequiredViewAsType(source, R.id.tv_yh_money, "field 'tvYhMoney'", TextView.class);
    target.tvYhPrice = Utils.findRequiredViewAsType(source, R.id.tv_yh_price, "field 'tvYhPrice'", TextView.class);
    target.TvYhPriceType = Utils.findRequiredViewAsType(source, R.id.tv_yh_price_type, "field 'TvYhPriceType'", TextView.class);
    target.tvTotalMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_total_money2, "field 'tvTotalMoney2'", TextView.class);
    target.tvCouponTxt = Utils.findRequiredViewAsType(source, R.id.tv_coupon_txt, "field 'tvCouponTxt'", TextView.class);
    target.tv_yhq_money = Utils.findRequiredViewAsType(source, R.id.tv_yhq_money, "field 'tv_yhq_money'", TextView.class);
    target.ivCouponArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivCouponArrow'", ImageView.class);
    // For click-only views the description names just the method, and no cast is done because
    // nothing is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_select_to, "method 'onViewClicked'");
    llAddressSelectToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_is_ty_onclick, "method 'onViewClicked'");
    llIsTyOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id contains a double underscore, and the layout id must match it exactly.
    view = Utils.findRequiredView(source, R.id.ll_coupon__select_to, "method 'onViewClicked'");
    llCouponSelectToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_time_select_to, "method 'onViewClicked'");
    llServiceTimeSelectToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onViewClicked'");
    tvYhxyView = view;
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
    // Copying target to a local before clearing the field lets the rest of the method keep working
    // on the fragment after the binding has been marked spent.
    CleaningOkServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, any later use of these views through the fragment fails with a
    // NullPointerException.
    target.titleBack = null;
    target.ivNicknameArrow = null;
    target.etNickname = null;
    target.ivIsTy = null;
    target.tvSeeJy = null;
    target.llUserInfoShow = null;
    target.tvPageTitle = null;
    target.llMjShow = null;
    target.titleText = null;
    target.serviceTimeRv = null;
    target.llServiceTimeShow = null;
    target.tvAddress = null;
    target.llShowXXaddress = null;
    target.llToServieTip = null;
    target.etPhone = null;
    target.tvStartServieTime = null;
    target.ivInputAreaArrow = null;
    target.etInputarea = null;
    target.ivPhoneArrow = null;
    target.tvInputTipTxt = null;
    target.llInputAreaParent = null;
    target.etXXAddress = null;
    target.tvPrice = null;
    target.tvPriceType = null;
    target.tvTotalMoney = null;
    target.tvAllMoney = null;
    target.tvYhMoney = null;
    target.tvYhPrice = null;
    target.TvYhPriceType = null;
    target.tvTotalMoney2 = null;
    target.tvCouponTxt = null;
    target.tv_yhq_money = null;
    target.ivCouponArrow = null;

    // Each listener captures target; removing them stops clicks on views that outlive the binding
    // from reaching the fragment and drops the views' hold on it. Nulling each kept reference then
    // stops this object from retaining the views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvSeeJyView.setOnClickListener(null);
    tvSeeJyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llToServiceTipView.setOnClickListener(null);
    llToServiceTipView = null;
    llAddressSelectToView.setOnClickListener(null);
    llAddressSelectToView = null;
    llInputAreaParentView.setOnClickListener(null);
    llInputAreaParentView = null;
    llIsTyOnclickView.setOnClickListener(null);
    llIsTyOnclickView = null;
    llCouponSelectToView.setOnClickListener(null);
    llCouponSelectToView = null;
    llServiceTimeSelectToView.setOnClickListener(null);
    llServiceTimeSelectToView = null;
    tvYhxyView.setOnClickListener(null);
    tvYhxyView = null;
  }
}
