/*
 * Looks up the views of the detail fragment's inflated layout by id, stores each in the matching
 * field of the target fragment, and routes clicks on four of them to the fragment's single onClick
 * method. The constructor does all lookups at once and fails as soon as a required view is missing
 * or has the wrong type. unbind reverses the work: it nulls every field it set on the target and
 * detaches the four click listeners. The two calls must come in order, one construction then one
 * unbind; a second unbind throws IllegalStateException.
 */
package com.welvorix.employer.ui.service.fragment;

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

public class ServiceProcterDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared, which
   * is what the guard in unbind checks.
   */
  private ServiceProcterDetailFragment target;

  /**
   * The four clickable views are kept here as well as in the target's fields so unbind can still
   * reach them to remove their listeners after the target's fields have been nulled.
   */
  private View catenameView;
  private View complaintsRulesView;
  private View titleBackView;
  private View copyView;

  @UiThread
  public ServiceProcterDetailFragment_ViewBinding(final ServiceProcterDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Clickable views are found and cast in two steps because the raw view is also needed for the
    // listener and for catenameView; views without a listener use the single
    // findRequiredViewAsType call. The description string is the text the lookup puts in its error
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.catename_text, "field 'catenameText' and method 'onClick'");
    target.catenameText = Utils.castView(view, R.id.catename_text, "field 'catenameText'", TextView.class);
    catenameView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession
    // after one has been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick, so the fragment has to tell the sources apart
        // by the id of v.
        target.onClick(v);
      }
    });
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.sertimesText = Utils.findRequiredViewAsType(source, R.id.sertimes_text, "field 'sertimesText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    // The target's fields are assigned directly, so each one must be visible to this class, in the
    // same package and not private.
    target.tv_sf_money = Utils.findRequiredViewAsType(source, R.id.tv_sf_money, "field 'tv_sf_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complaints_rules_linear, "field 'complaintsRulesLinear' and method 'onClick'");
    target.complaintsRulesLinear = Utils.castView(view, R.id.complaints_rules_linear, "field 'complaintsRulesLinear'", LinearLayout.class);
    complaintsRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.complaintsRecycleview = Utils.findRequiredViewAsType(source, R.id.complaints_recycleview, "field 'complaintsRecycleview'", RecyclerView.class);
    target.complaintsLinear = Utils.findRequiredViewAsType(source, R.id.complaints_linear, "field 'complaintsLinear'", LinearLayout.class);
    target.btnRecycleview = Utils.findRequiredViewAsType(source, R.id.btn_recycleview, "field 'btnRecycleview'", RecyclerView.class);
    target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", LinearLayout.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
    target.paypriceText = Utils.findRequiredViewAsType(source, R.id.payprice_text, "field 'paypriceText'", TextView.class);
    target.paydataRecycle = Utils.findRequiredViewAsType(source, R.id.paydata_recycle, "field 'paydataRecycle'", RecyclerView.class);
    target.paydataLinear = Utils.findRequiredViewAsType(source, R.id.paydata_linear, "field 'paydataLinear'", LinearLayout.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_lxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tv_lxr'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_yhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tv_yhq'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_cuxiao_money = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_money, "field 'tv_cuxiao_money'", TextView.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    target.titleRightLinear = Utils.findRequiredViewAsType(source, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    // The last clickable view follows the same find, cast, keep and listen sequence as the other
    // three.
    view = Utils.findRequiredView(source, R.id.copy_linear, "field 'copyLinear' and method 'onClick'");
    target.copyLinear = Utils.castView(view, R.id.copy_linear, "field 'copyLinear'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run before the fragment drops its view hierarchy; after it, every bound field on the
   * fragment is null and must not be read.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceProcterDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise find the view fields already null and
    // fail on the listener calls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call to unbind hits the guard above.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a layout that is being
    // torn down.
    target.titleText = null;
    target.catenameText = null;
    target.statusText = null;
    target.timeText = null;
    target.sertimesText = null;
    target.priceText = null;
    target.tv_sf_money = null;
    target.complaintsRulesLinear = null;
    target.complaintsRecycleview = null;
    target.complaintsLinear = null;
    target.btnRecycleview = null;
    target.btnLinear = null;
    target.unitText = null;
    target.paypriceText = null;
    target.paydataRecycle = null;
    target.paydataLinear = null;
    target.remarkText = null;
    target.titleBack = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.dateText = null;
    target.tv_address = null;
    target.tv_lxr = null;
    target.tv_phone = null;
    target.tv_yhq = null;
    target.tv_total_money = null;
    target.tv_cuxiao_money = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;
    target.numberText = null;
    target.copyLinear = null;

    // Each anonymous listener captures target, so it is removed from its view before the reference
    // to that view is dropped.
    catenameView.setOnClickListener(null);
    catenameView = null;
    complaintsRulesView.setOnClickListener(null);
    complaintsRulesView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
