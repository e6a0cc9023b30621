/*
 * Implements the ButterKnife Unbinder for ServiceItmeFragment. The constructor looks up each
 * required view in the inflated layout and assigns it to the fragment's field. It also wires the
 * card container to onViewClicked through a debouncing listener. unbind undoes all of this, and
 * may run only once.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.view.CircularImage;

/**
 * Binds ServiceItmeFragment's card views and sends item_linear clicks to onViewClicked.
 */
public class ServiceItmeFragment_ViewBinding implements Unbinder {
  private ServiceItmeFragment target;

  /**
   * Kept so that unbind can detach the listener set on it.
   */
  private View itemLinearView;

  @UiThread
  public ServiceItmeFragment_ViewBinding(final ServiceItmeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_linear, "method 'onViewClicked'");
    itemLinearView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach
    // onViewClicked, on top of the fragment's own check.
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
    ServiceItmeFragment target = this.target;
    // A null target marks an unbind that has already run, so a second call fails rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catenameText = null;
    target.statusText = null;
    target.headImage = null;
    target.nameText = null;
    target.priceText = null;

    // Removing the listener also drops the anonymous listener's reference to the fragment.
    itemLinearView.setOnClickListener(null);
    itemLinearView = null;
  }
}
