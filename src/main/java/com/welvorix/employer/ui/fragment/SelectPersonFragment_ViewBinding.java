/*
 * Connects SelectPersonFragment's view fields to its layout: title, list, countdown and timer
 * rows, prompts, a number row and four explain texts of type TickerView. Four views send their
 * clicks to the fragment's single onViewClicked, which must tell them apart by view id: the back
 * arrow, the reselect text and the two demand rows. Each lookup fails at once when the id is
 * missing from the layout or the view has another type. The four clickable views are kept in
 * fields so that unbind can detach their listeners. Adding a clickable view means adding a field
 * here and clearing it in unbind.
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
import com.welvorix.employer.view.ticker.TickerView;

public class SelectPersonFragment_ViewBinding implements Unbinder {
  private SelectPersonFragment target;

  private View titleBackView;
  private View reselectTextView;
  private View demandTwoLinearView;
  private View demandOneLinearView;

  @UiThread
  public SelectPersonFragment_ViewBinding(final SelectPersonFragment target, View source) {
    this.target = target;

    View view;
    // The same lookup both fills titleBack and returns the view that gets the click listener; the
    // message names the field and the method for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener filters out repeated clicks in quick succession, so one tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.timeNoLinear = Utils.findRequiredViewAsType(source, R.id.time_no_linear, "field 'timeNoLinear'", LinearLayout.class);
    target.timeLinear = Utils.findRequiredViewAsType(source, R.id.time_linear, "field 'timeLinear'", LinearLayout.class);
    target.timeCoundImage = Utils.findRequiredViewAsType(source, R.id.time_cound_image, "field 'timeCoundImage'", ImageView.class);
    // The reselect text is both a bound field and a click source, so it goes through
    // findRequiredView and castView rather than findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.reselect_text, "field 'reselectText' and method 'onViewClicked'");
    target.reselectText = Utils.castView(view, R.id.reselect_text, "field 'reselectText'", TextView.class);
    reselectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeCoundFinishImage = Utils.findRequiredViewAsType(source, R.id.time_cound_finish_image, "field 'timeCoundFinishImage'", ImageView.class);
    target.timeDownFinishText = Utils.findRequiredViewAsType(source, R.id.time_down_finish_text, "field 'timeDownFinishText'", TextView.class);
    // The two demand rows are LinearLayouts that act as buttons; both go to onViewClicked, and
    // only their ids distinguish them.
    view = Utils.findRequiredView(source, R.id.demand_two_linear, "field 'demandTwoLinear' and method 'onViewClicked'");
    target.demandTwoLinear = Utils.castView(view, R.id.demand_two_linear, "field 'demandTwoLinear'", LinearLayout.class);
    demandTwoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeDownText = Utils.findRequiredViewAsType(source, R.id.time_down_text, "field 'timeDownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_one_linear, "field 'demandOneLinear' and method 'onViewClicked'");
    target.demandOneLinear = Utils.castView(view, R.id.demand_one_linear, "field 'demandOneLinear'", LinearLayout.class);
    demandOneLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeHasauntText = Utils.findRequiredViewAsType(source, R.id.time_hasaunt_text, "field 'timeHasauntText'", TextView.class);
    // These four fields need TickerView, so the layout must use that class at these ids or the
    // cast check fails.
    target.explainOneText = Utils.findRequiredViewAsType(source, R.id.explain_one_text, "field 'explainOneText'", TickerView.class);
    target.explainTwoText = Utils.findRequiredViewAsType(source, R.id.explain_two_text, "field 'explainTwoText'", TickerView.class);
    target.explainThreeText = Utils.findRequiredViewAsType(source, R.id.explain_three_text, "field 'explainThreeText'", TickerView.class);
    target.explainFourText = Utils.findRequiredViewAsType(source, R.id.explain_four_text, "field 'explainFourText'", TickerView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.numLinear = Utils.findRequiredViewAsType(source, R.id.num_linear, "field 'numLinear'", LinearLayout.class);
    target.promptTitleText = Utils.findRequiredViewAsType(source, R.id.prompt_title_text, "field 'promptTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field of the fragment is set to null, so code running after unbind must not
    // touch these views.
    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.timeText = null;
    target.timeNoLinear = null;
    target.timeLinear = null;
    target.timeCoundImage = null;
    target.reselectText = null;
    target.timeCoundFinishImage = null;
    target.timeDownFinishText = null;
    target.demandTwoLinear = null;
    target.timeDownText = null;
    target.demandOneLinear = null;
    target.timeHasauntText = null;
    target.explainOneText = null;
    target.explainTwoText = null;
    target.explainThreeText = null;
    target.explainFourText = null;
    target.promptText = null;
    target.promptTwoText = null;
    target.numLinear = null;
    target.promptTitleText = null;

    // The listeners are removed so that the views no longer hold a reference to the fragment; the
    // kept fields are then dropped.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    reselectTextView.setOnClickListener(null);
    reselectTextView = null;
    demandTwoLinearView.setOnClickListener(null);
    demandTwoLinearView = null;
    demandOneLinearView.setOnClickListener(null);
    demandOneLinearView = null;
  }
}
