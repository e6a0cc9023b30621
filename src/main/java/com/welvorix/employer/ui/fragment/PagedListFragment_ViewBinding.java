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
 * Binds a list page's list and its refresh layout. The list pages have no binding of their own
 * (ServiceingFragment keeps its own), so ButterKnife uses this one for them. unbind() may run only once.
 */
public class PagedListFragment_ViewBinding implements Unbinder {
  private PagedListFragment target;

  @UiThread
  public PagedListFragment_ViewBinding(PagedListFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.smartrefreshlayout = null;
  }
}
