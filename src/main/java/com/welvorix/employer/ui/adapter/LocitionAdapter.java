/*
 * Lists AMap POI search results with each item's title and snippet address, and registers the
 * whole row `all_linear` as a child-click target so the host can pick the tapped location.
 */
package com.welvorix.employer.ui.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;

public class LocitionAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public LocitionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.addOnClickListener(R.id.all_linear);
        helper.setText(R.id.name_text, item.getTitle());
        helper.setText(R.id.address_text, item.getSnippet());
    }
}
