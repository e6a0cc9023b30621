/*
 * Connects a LocationFragment to its layout. The constructor looks up each required view under the
 * given root, casts it into the matching fragment field, and attaches debounced click listeners to
 * four views that all call the fragment's onViewClicked. Those four views are kept in fields so
 * that unbind can later detach their listeners. Call unbind once after construction; a second call
 * throws because target has already been cleared.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welvorix.employer.R;

/**
 * Butterknife生成的绑定类
 * @see LocationFragment
 */
public class LocationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private LocationFragment target;

    /**
     * Each field holds one view that received a click listener, so unbind can remove it:
     * view2131231275 is the search text, view2131230790 the back image, view2131231208 the
     * position layout and view2131231233 the relocation text.
     */
    private View view2131231275;
    private View view2131230790;
    private View view2131231208;
    private View view2131231233;

    @UiThread
    public LocationFragment_ViewBinding(final LocationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source, and castView throws if the view
        // is not the expected class, so a layout mismatch fails here at bind time instead of as a
        // later null or cast error.
        view = Utils.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = Utils.castView(view, R.id.map, "field 'mapView'", com.amap.api.maps.MapView.class);
        view = Utils.findRequiredView(source, R.id.location_recycleview, "field 'locationRecycleview'");
        target.locationRecycleview = Utils.castView(view, R.id.location_recycleview, "field 'locationRecycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.name_text, "field 'nameText'");
        target.nameText = Utils.castView(view, R.id.name_text, "field 'nameText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_text, "field 'addressText'");
        target.addressText = Utils.castView(view, R.id.address_text, "field 'addressText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.distance_text, "field 'distanceText'");
        target.distanceText = Utils.castView(view, R.id.distance_text, "field 'distanceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
        // The description names both the field and the method because this view is assigned to a
        // field and also given a click handler.
        view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText' and method 'onViewClicked'");
        target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", TextView.class);
        view2131231275 = view;
        // The debouncing listener ignores further clicks until its re-enable post runs on the main
        // thread, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onViewClicked, so that method must tell the
                // views apart by the View it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.position_linear, "field 'positionLinear' and method 'onViewClicked'");
        target.positionLinear = Utils.castView(view, R.id.position_linear, "field 'positionLinear'", LinearLayout.class);
        view2131231208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back image and relocation text are bound only for clicks; the fragment keeps no
        // field for them.
        view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
        view2131230790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relocation_text, "method 'onViewClicked'");
        view2131231233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local so the field can be cleared first while the fragment
        // is still reachable for nulling its views.
        LocationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding the old view hierarchy.
        target.mapView = null;
        target.locationRecycleview = null;
        target.nameText = null;
        target.addressText = null;
        target.distanceText = null;
        target.searchEdit = null;
        target.searchText = null;
        target.positionLinear = null;

        // Removing each listener drops the anonymous listener's reference back to the fragment.
        view2131231275.setOnClickListener(null);
        view2131231275 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;
        view2131230790.setOnClickListener(null);
        view2131230790 = null;
        view2131231233.setOnClickListener(null);
        view2131231233 = null;
    }
}
