/*
 * Connects MineYouhuiquanFragment's layout to its fields: the back icon, title, tab bar and pager
 * are found by id and assigned, and clicks on the back icon and the redeem row both go to
 * onViewClicked, which tells them apart by view id. unbind may run only once; it clears the four
 * fields and detaches both listeners so the views stop referring to the fragment.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.tablayout.TabLayout;

public class MineYouhuiquanFragment_ViewBinding implements Unbinder {
  private MineYouhuiquanFragment target;

  private View titleBackClickView;

  /**
   * The redeem row has no field on the fragment; it is held only so unbind can detach its
   * listener.
   */
  private View llDuihuanPopClickView;

  @UiThread
  public MineYouhuiquanFragment_ViewBinding(final MineYouhuiquanFragment target, View source) {
    this.target = target;

    View view;
    // A missing back icon fails here with this description, naming both the field and the method
    // that need it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The redeem row is required too, because onViewClicked is bound to it.
    view = Utils.findRequiredView(source, R.id.ll_duihuan_pop, "method 'onViewClicked'");
    llDuihuanPopClickView = view;
    // The debouncing listener drops rapid repeat taps, so one burst opens one dialog.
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
    MineYouhuiquanFragment target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.tablayout = null;
    target.viewpager = null;

    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    // Both listeners are removed along with their references, leaving nothing that points back at
    // the fragment.
    llDuihuanPopClickView.setOnClickListener(null);
    llDuihuanPopClickView = null;
  }
}
