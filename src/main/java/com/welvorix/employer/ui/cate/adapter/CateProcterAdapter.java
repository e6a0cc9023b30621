/*
 * Fills each category row with a Glide-loaded picture and the category name. It registers the
 * picture as a clickable child, so taps reach the item-child click listener set by the owner,
 * which CateProcterFragment uses to open the category's URL.
 */
package com.welvorix.employer.ui.cate.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CateProcterBean;

public class CateProcterAdapter extends BaseQuickAdapter<CateProcterBean.DataBean.CatedataBean, BaseViewHolder> {

    public CateProcterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CateProcterBean.DataBean.CatedataBean item) {

        ImageView imageView = baseViewHolder.getView(R.id.cate_image);
        Glide.with(mContext).load(item.getPic()).into(imageView);
        baseViewHolder.setText(R.id.cate_text, item.getName());
        baseViewHolder.addOnClickListener(R.id.cate_image);
    }
}
