/*
 * Connects SelectCityFragment's annotated fields to views in its layout and routes clicks on the
 * back arrow and the city text to onViewClicked, which tells them apart by view id. The
 * constructor looks up each view by id and fails at once when a view is missing or has another
 * type. It keeps the two clickable views so that unbind can detach their listeners.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  private View titleBackView;
  private View citynameTextView;

  @UiThread
  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.cityname_text, "field 'citynameText' and method 'onViewClicked'");
    target.citynameText = Utils.castView(view, R.id.cityname_text, "field 'citynameText'", TextView.class);
    citynameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.citynameText = null;
    target.recycleview = null;

    // The listeners are removed so that the views no longer hold a reference to the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    citynameTextView.setOnClickListener(null);
    citynameTextView = null;
  }
}
