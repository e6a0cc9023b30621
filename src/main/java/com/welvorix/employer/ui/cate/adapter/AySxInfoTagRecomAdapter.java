/*
 * Renders one certification tag per row. Glide loads the tag's picture URL into the iv_pic image,
 * and the tag name goes into tv_txt. SelectPersonRecomAdapter creates one of these for each
 * candidate row to fill that row's nested tag list.
 */
package com.welvorix.employer.ui.cate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.AuntRecomBean;

public class AySxInfoTagRecomAdapter extends BaseQuickAdapter<AuntRecomBean.DataBean.AuthtagBean, BaseViewHolder> {

    public AySxInfoTagRecomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AuntRecomBean.DataBean.AuthtagBean item) {
        ImageView tag = baseViewHolder.getView(R.id.iv_pic);
        Glide.with(mContext).load(item.getPic()).into(tag);
        TextView tv_tag_txt = baseViewHolder.getView(R.id.tv_txt);
        tv_tag_txt.setText(item.getName());
    }
}
