/*
 * Lists the user's service needs. Each row shows the category with "需求", the status text, a
 * formatted date, the address built from adres plus deadres, and the tips. The bottom action bar
 * is toggled by status id. The button, delete and row views are all child-click targets.
 */
package com.welvorix.employer.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.utils.StringUtils;

/**
 * 我的需求adapter
 */

public class ServiceMyNeedsAdapter extends BaseQuickAdapter<OrderlistBean.DataBeanX.DataBean, BaseViewHolder> {

    public ServiceMyNeedsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_catename, item.getCatename()+"需求");
        helper.setText(R.id.tv_order_state, item.getStatus().getText());
        // The date must be a numeric string, or `Long.valueOf` throws.
        helper.setText(R.id.tv_date, StringUtils.dateFormatYDHHMM(Long.valueOf(item.getDate())));
        helper.setText(R.id.tv_address, item.getAdres()+item.getDeadres());
        helper.setText(R.id.tv_tips, item.getTips());

        // `setVisible(false)` makes views INVISIBLE, so they keep their space. Status 10 shows the
        // bar with both buttons hidden, 11 hides the bar, and 12 or 13 show everything. Other ids
        // keep the recycled row's state.
        if(10 == item.getStatus().getId()){
            helper.setVisible(R.id.bottom_layout, true);
            helper.setVisible(R.id.tv_btn, false);
            helper.setVisible(R.id.tv_del, false);
        }else if(11 == item.getStatus().getId()){
            helper.setVisible(R.id.bottom_layout, false);
        }else if(12 == item.getStatus().getId() || 13 == item.getStatus().getId()){
            helper.setVisible(R.id.bottom_layout, true);
            helper.setVisible(R.id.tv_btn, true);
            helper.setVisible(R.id.tv_del, true);
        }

        // These clicks are registered regardless of status; INVISIBLE views receive no touches.
        helper.addOnClickListener(R.id.tv_btn);
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.linear_item);

    }
}
