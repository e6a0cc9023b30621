/*
 * Connects ServiceDetailFragment to its layout by finding each required view under a root view and
 * storing it in a matching field of the fragment. Seven clickable views also get a debounced click
 * listener that forwards to the fragment's single onViewClicked method. The binding holds the
 * target and those seven views so that unbind can later detach the listeners and null every field.
 * The constructor runs once, and unbind may run only once after it.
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
import com.welvorix.employer.view.CircularImage;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as the sign that the bindings
   * are already cleared.
   */
  private ServiceDetailFragment target;

  /**
   * Each of these seven views keeps its own reference only so unbind can remove the listener set
   * on it.
   */
  private View titleBackView;
  private View phoneImageView;
  private View serviceContractLinearView;
  private View auntDetailLinearView;
  private View wagerulesLinearView;
  private View complaintsRulesLinearView;
  private View copyLinearView;

  /**
   * source is the root searched for every id; a missing id or a view of the wrong class makes the
   * Utils call throw, and the quoted description names the field or method in the message, so the
   * layout and the target's fields must match.
   */
  @UiThread
  public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click handler are found first and then cast, so the
    // listener can be attached to the same view object that is stored.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // Every handler calls the same onViewClicked with the clicked view, so the target must tell
    // them apart by the view's id; the debouncing base class drops extra taps that arrive before
    // the first one is handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_image, "field 'phoneImage' and method 'onViewClicked'");
    target.phoneImage = Utils.castView(view, R.id.phone_image, "field 'phoneImage'", ImageView.class);
    phoneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.serviceTimeReleaseText = Utils.findRequiredViewAsType(source, R.id.service_time_release_text, "field 'serviceTimeReleaseText'", TextView.class);
    target.serviceCycleText = Utils.findRequiredViewAsType(source, R.id.service_cycle_text, "field 'serviceCycleText'", TextView.class);
    target.serviceNumText = Utils.findRequiredViewAsType(source, R.id.service_num_text, "field 'serviceNumText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.btnRecycleview = Utils.findRequiredViewAsType(source, R.id.btn_recycleview, "field 'btnRecycleview'", RecyclerView.class);
    target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", LinearLayout.class);
    target.complaintsRecycleview = Utils.findRequiredViewAsType(source, R.id.complaints_recycleview, "field 'complaintsRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.service_contract_linear, "field 'serviceContractLinear' and method 'onViewClicked'");
    target.serviceContractLinear = Utils.castView(view, R.id.service_contract_linear, "field 'serviceContractLinear'", LinearLayout.class);
    serviceContractLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.complaintsLinear = Utils.findRequiredViewAsType(source, R.id.complaints_linear, "field 'complaintsLinear'", LinearLayout.class);
    target.wagerulesAllLinear = Utils.findRequiredViewAsType(source, R.id.wagerules_all_linear, "field 'wagerulesAllLinear'", LinearLayout.class);
    target.serviceContentRecycleview = Utils.findRequiredViewAsType(source, R.id.service_content_recycleview, "field 'serviceContentRecycleview'", RecyclerView.class);
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aunt_detail_linear, "field 'auntDetailLinear' and method 'onViewClicked'");
    target.auntDetailLinear = Utils.castView(view, R.id.aunt_detail_linear, "field 'auntDetailLinear'", LinearLayout.class);
    auntDetailLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.serviceUnitsText = Utils.findRequiredViewAsType(source, R.id.service_units_text, "field 'serviceUnitsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wagerules_linear, "field 'wagerulesLinear' and method 'onViewClicked'");
    target.wagerulesLinear = Utils.castView(view, R.id.wagerules_linear, "field 'wagerulesLinear'", LinearLayout.class);
    wagerulesLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaints_rules_linear, "field 'complaintsRulesLinear' and method 'onViewClicked'");
    target.complaintsRulesLinear = Utils.castView(view, R.id.complaints_rules_linear, "field 'complaintsRulesLinear'", LinearLayout.class);
    complaintsRulesLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.iv_dj_level_ct = Utils.findRequiredViewAsType(source, R.id.iv_dj_level_ct, "field 'iv_dj_level_ct'", ImageView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    // copy_linear has a click handler but no field on the target, so only the binding keeps a
    // reference to it; the description mentions only the method for that reason.
    view = Utils.findRequiredView(source, R.id.copy_linear, "method 'onViewClicked'");
    copyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the fragment's references to the view hierarchy; any
    // fragment code that reads them after unbind gets a NullPointerException.
    target.titleBack = null;
    target.titleText = null;
    target.headImage = null;
    target.nameText = null;
    target.phoneText = null;
    target.phoneImage = null;
    target.catenameText = null;
    target.priceText = null;
    target.statusText = null;
    target.serviceTimeReleaseText = null;
    target.serviceCycleText = null;
    target.serviceNumText = null;
    target.recycleview = null;
    target.btnRecycleview = null;
    target.btnLinear = null;
    target.complaintsRecycleview = null;
    target.serviceContractLinear = null;
    target.complaintsLinear = null;
    target.wagerulesAllLinear = null;
    target.serviceContentRecycleview = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.auntDetailLinear = null;
    target.serviceUnitsText = null;
    target.wagerulesLinear = null;
    target.complaintsRulesLinear = null;
    target.iv_dj_level = null;
    target.iv_dj_level_ct = null;
    target.numberText = null;

    // Each anonymous listener captured the final target parameter, so removing the listeners stops
    // these views from keeping the fragment reachable if they outlive the binding.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    phoneImageView.setOnClickListener(null);
    phoneImageView = null;
    serviceContractLinearView.setOnClickListener(null);
    serviceContractLinearView = null;
    auntDetailLinearView.setOnClickListener(null);
    auntDetailLinearView = null;
    wagerulesLinearView.setOnClickListener(null);
    wagerulesLinearView = null;
    complaintsRulesLinearView.setOnClickListener(null);
    complaintsRulesLinearView = null;
    copyLinearView.setOnClickListener(null);
    copyLinearView = null;
  }
}
