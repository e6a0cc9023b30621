/*
 * Draws each category tile with a round coloured badge holding the first character of its name,
 * with the full name below.
 */
package com.welvorix.employer.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CateBean;

/**
 * 首页分类宫格：每格一个圆形标识（分类名首字）和分类名；最后一格是本地追加的"分类"（id "200"）
 */
public class CateMainAdapter extends BaseQuickAdapter<CateBean.DataBean, BaseViewHolder> {

    public CateMainAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean.DataBean item) {
        // A null name is treated as empty, so the badge and the label both stay blank instead of
        // throwing.
        String name = item.getName() == null ? "" : item.getName();
        TextView iconText = helper.getView(R.id.cate_icon_text);
        // A fresh drawable on each bind stops one tile's colour change from reaching other tiles
        // that would share the drawable.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The local "分类" tile is grey so it stands apart from the server's categories.
        circle.setColor("200".equals(item.getId()) ? 0xFF9E9E9E : 0xFFE84A3C);
        iconText.setBackground(circle);
        // For "保洁" the badge reads "保".
        iconText.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        helper.setText(R.id.cate_text, name);
        helper.addOnClickListener(R.id.cate_linear);
    }
}
