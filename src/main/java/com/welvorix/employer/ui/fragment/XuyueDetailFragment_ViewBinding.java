/*
 * Wires the views of a XuyueDetailFragment. The constructor finds each required id in the inflated
 * layout and stores the display views in the fragment's fields: title, an explanatory text, head
 * image, name, phone, two level images, selected time and a money input. It also attaches
 * debouncing click listeners, and each of them calls the fragment's single onViewClicked. unbind
 * reverses this by clearing the fields, detaching the listeners and dropping its own view
 * references.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.view.CircularImage;

/**
 * Binds XuyueDetailFragment's views into its fields and sends clicks from five views to
 * onViewClicked. Four of them (ll_time_select, tv_submit, ll_go_detail, iv_phone_call) have no
 * field; the references kept here let unbind remove their listeners.
 */
public class XuyueDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private XuyueDetailFragment target;

  private View titleBackView;
  private View llTimeSelectView;
  private View tvSubmitView;
  private View llGoDetailView;
  private View ivPhoneCallView;

  @UiThread
  public XuyueDetailFragment_ViewBinding(final XuyueDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent, so the layout must contain every id used here or
    // binding fails at once.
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
    target.tv_shouming_txt = Utils.findRequiredViewAsType(source, R.id.tv_shouming_txt, "field 'tv_shouming_txt'", TextView.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircularImage.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.iv_dj_level_ct = Utils.findRequiredViewAsType(source, R.id.iv_dj_level_ct, "field 'iv_dj_level_ct'", ImageView.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // Views with only a click handler are looked up without a cast; the description names the
    // method, so an error message points at it.
    view = Utils.findRequiredView(source, R.id.ll_time_select, "method 'onViewClicked'");
    llTimeSelectView = view;
    // Every listener calls the same method, so onViewClicked has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_detail, "method 'onViewClicked'");
    llGoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_call, "method 'onViewClicked'");
    ivPhoneCallView = view;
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
    XuyueDetailFragment target = this.target;
    // The check and the clearing of target come before anything else, so a second call throws
    // without touching the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.tv_shouming_txt = null;
    target.iv_head_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_dj_level = null;
    target.iv_dj_level_ct = null;
    target.tv_select_time = null;
    target.et_money = null;

    // Listeners are removed through the kept references because the four handler-only views have
    // no fragment field to reach them by, and each anonymous listener holds the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    llTimeSelectView.setOnClickListener(null);
    llTimeSelectView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llGoDetailView.setOnClickListener(null);
    llGoDetailView = null;
    ivPhoneCallView.setOnClickListener(null);
    ivPhoneCallView = null;
  }
}
