/*
 * Wires TempMineFragment to its inflated view. It assigns six view fields, attaches a click
 * listener to nine views that each forward to onViewClicked, and keeps those nine views so unbind
 * can detach them. The constructor runs once per inflated view. unbind nulls the fields and
 * removes the listeners, and it can run only once: a second call throws.
 */
package com.welvorix.employer.ui.mine.fragment;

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
import com.welvorix.employer.view.CircularImage;

public class TempMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  private TempMineFragment target;

  /**
   * Each click view is stored so unbind can remove its listener. back_text and setting_linear are
   * also fields on the target, but they are kept here too.
   */
  private View backTextClickView;
  private View settingLinearClickView;
  private View messageLinearClickView;
  private View mineLinearClickView;
  private View commonLinearClickView;
  private View yhqLinearClickView;
  private View invitFriendsLinearClickView;
  private View wtfkLinearClickView;
  private View rlHeadToSetClickView;

  @UiThread
  public TempMineFragment_ViewBinding(final TempMineFragment target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error that ButterKnife throws if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_text, "field 'backText' and method 'onViewClicked'");
    target.backText = Utils.castView(view, R.id.back_text, "field 'backText'", ImageView.class);
    backTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked can tell all nine rows apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up, cast and assigned.
    target.myImgHead = Utils.findRequiredViewAsType(source, R.id.my_img_head, "field 'myImgHead'", CircularImage.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_linear, "field 'settingLinear' and method 'onViewClicked'");
    target.settingLinear = Utils.castView(view, R.id.setting_linear, "field 'settingLinear'", LinearLayout.class);
    settingLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYhqTip = Utils.findRequiredViewAsType(source, R.id.tv_yhq_tip, "field 'tvYhqTip'", TextView.class);
    // Rows with only a click handler get a listener and a stored view but no field on the target.
    view = Utils.findRequiredView(source, R.id.message_linear, "method 'onViewClicked'");
    messageLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear, "method 'onViewClicked'");
    mineLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_linear, "method 'onViewClicked'");
    commonLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhq_linear, "method 'onViewClicked'");
    yhqLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invit_friends_linear, "method 'onViewClicked'");
    invitFriendsLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wtfk_linear, "method 'onViewClicked'");
    wtfkLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_head_to_set is bound to the same method, which sends it into the settings branch.
    view = Utils.findRequiredView(source, R.id.rl_head_to_set, "method 'onViewClicked'");
    rlHeadToSetClickView = view;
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
    TempMineFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail fast instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's async user-info callback see myImgHead == null and
    // stop without touching views.
    target.backText = null;
    target.myImgHead = null;
    target.nameText = null;
    target.phoneText = null;
    target.settingLinear = null;
    target.tvYhqTip = null;

    // Clearing each listener removes the views' references to the fragment through the anonymous
    // listeners that capture target.
    backTextClickView.setOnClickListener(null);
    backTextClickView = null;
    settingLinearClickView.setOnClickListener(null);
    settingLinearClickView = null;
    messageLinearClickView.setOnClickListener(null);
    messageLinearClickView = null;
    mineLinearClickView.setOnClickListener(null);
    mineLinearClickView = null;
    commonLinearClickView.setOnClickListener(null);
    commonLinearClickView = null;
    yhqLinearClickView.setOnClickListener(null);
    yhqLinearClickView = null;
    invitFriendsLinearClickView.setOnClickListener(null);
    invitFriendsLinearClickView = null;
    wtfkLinearClickView.setOnClickListener(null);
    wtfkLinearClickView = null;
    rlHeadToSetClickView.setOnClickListener(null);
    rlHeadToSetClickView = null;
  }
}
