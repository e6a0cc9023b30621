package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ServiceTobeconfirmedFragment's list and its refresh layout. unbind() may run only once.
 */
public class ServiceTobeconfirmedFragment_ViewBinding implements Unbinder {
  private ServiceTobeconfirmedFragment target;

  @UiThread
  public ServiceTobeconfirmedFragment_ViewBinding(ServiceTobeconfirmedFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTobeconfirmedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.smartrefreshlayout = null;
  }
}
