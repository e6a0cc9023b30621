/*
 * Adapter for a list of pay rows: each item's sertimes is shown after the 增加： label and its
 * totalprice after a ¥ sign.
 */
package com.welvorix.employer.ui.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderDetailBean;

public class PayDataAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.PaydataBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, which must contain the sertimes_text and totalprice_text
     * views.
     */
    public PayDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.PaydataBean item) {
        helper.setText(R.id.sertimes_text,"增加："+item.getSertimes());
        helper.setText(R.id.totalprice_text,"¥"+item.getTotalprice());

    }
}
