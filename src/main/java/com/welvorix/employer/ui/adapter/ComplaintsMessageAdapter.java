/*
 * Binds each complaint record's text and date, and builds a horizontal image strip for its
 * pictures inside the row.
 */
package com.welvorix.employer.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderDetailBean;

/**
 * 服务详情中的申诉记录：申诉内容、图片和申诉时间
 */
public class ComplaintsMessageAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.AppealdataBean, BaseViewHolder> {

    public ComplaintsMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.AppealdataBean item) {
        helper.setText(R.id.complaints_content_text, item.getCon());
        helper.setText(R.id.complaints_date_text, item.getPubdate());
        RecyclerView pics = helper.getView(R.id.complaints_pic_recycleview);
        pics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each bind creates a new ImageAdapter, so a recycled row never shows the previous
        // record's pictures.
        ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_image);
        imageAdapter.setNewData(item.getPics());
        pics.setAdapter(imageAdapter);
        // setGone shows the view when its flag is true and removes it from the layout otherwise,
        // so a record with null or zero pictures hides the strip.
        helper.setGone(R.id.complaints_pic_recycleview, item.getPics() != null && !item.getPics().isEmpty());
    }
}
