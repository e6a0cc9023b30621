/*
 * Connects LoadUrlFragment's annotated view fields and click handler to views in the inflated
 * layout. The constructor looks up each view, casts it to its field type and, for the four
 * clickable ones, keeps a reference and installs a debounced listener that forwards to the
 * fragment's onClick. unbind nulls the fragment fields and removes those listeners, and calling it
 * a second time throws IllegalStateException.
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
import com.tencent.smtt.sdk.WebView;

public class LoadUrlFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as released.
   */
  private LoadUrlFragment target;

  /**
   * Kept so unbind can remove listeners after the fragment fields have been nulled.
   */
  private View titleBackView;
  private View btnTextView;
  private View btnCateTextView;
  private View titleRightLinearView;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here with an exception
   * instead of leaving a field null.
   */
  @UiThread
  public LoadUrlFragment_ViewBinding(final LoadUrlFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // Debounced, so a second tap that arrives too soon is dropped before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
    target.wifynullLinear = Utils.findRequiredViewAsType(source, R.id.wifynull_linear, "field 'wifynullLinear'", LinearLayout.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onClick'");
    target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", TextView.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allLinear = Utils.findRequiredViewAsType(source, R.id.all_linear, "field 'allLinear'", LinearLayout.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cate_text, "field 'btnCateText' and method 'onClick'");
    target.btnCateText = Utils.castView(view, R.id.btn_cate_text, "field 'btnCateText'", TextView.class);
    btnCateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_linear, "field 'titleRightLinear' and method 'onClick'");
    target.titleRightLinear = Utils.castView(view, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    titleRightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadUrlFragment target = this.target;
    // Guards against a second unbind. The target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.retryText = null;
    target.wifynullLinear = null;
    target.webviews = null;
    target.btnText = null;
    target.allLinear = null;
    target.liner = null;
    target.priceText = null;
    target.btnLinear = null;
    target.btnCateText = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;

    // Listeners are removed through the kept references, because the fragment's own fields are
    // already null.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnCateTextView.setOnClickListener(null);
    btnCateTextView = null;
    titleRightLinearView.setOnClickListener(null);
    titleRightLinearView = null;
  }
}
