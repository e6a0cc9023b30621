/*
 * Connects a ServiceingFragment to its inflated layout. The constructor looks up the list and the
 * refresh container by id and stores them in the fragment, and unbind clears them again; unbind
 * may run only once, after construction.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceingFragment_ViewBinding implements Unbinder {
  private ServiceingFragment target;

  @UiThread
  public ServiceingFragment_ViewBinding(ServiceingFragment target, View source) {
    // Kept so unbind can reach the same fragment; it is cleared there to mark the binding as
    // spent.
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceingFragment target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.smartrefreshlayout = null;
  }
}
