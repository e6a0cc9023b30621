/*
 * Shows one category name per row and passes taps on cate_linear to the adapter's child-click
 * listener.
 */
package com.welvorix.employer.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CateBean;

/**
 * 服务分类列表：一行一个分类，点击 cate_linear 发布需求
 */
public class CateAdapter extends BaseQuickAdapter<CateBean.DataBean, BaseViewHolder> {

    public CateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean.DataBean item) {
        helper.setText(R.id.cate_text, item.getName());
        // The listener set on this adapter receives the tap along with the row's position.
        helper.addOnClickListener(R.id.cate_linear);
    }
}
