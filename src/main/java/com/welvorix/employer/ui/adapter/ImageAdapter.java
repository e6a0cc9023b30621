/*
 * Loads each string item, a URL or path that Glide can resolve, into the row's image view.
 */
package com.welvorix.employer.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image);
        // The failure icon appears only when the load fails; no placeholder image is set for the
        // time while it is loading.
        Glide.with(mContext).load(item).apply(new RequestOptions().error(R.mipmap.icon_tousu_fail_img)).into(imageView);
    }
}
