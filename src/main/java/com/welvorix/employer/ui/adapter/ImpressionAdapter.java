/*
 * Shows each impression as its name followed by its count in parentheses, so a name "tidy" with
 * sum 3 becomes "tidy(3)".
 */
package com.welvorix.employer.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.AuntDetailBean;

public class ImpressionAdapter extends BaseQuickAdapter<AuntDetailBean.DataBean.UserimpreBean, BaseViewHolder> {

    public ImpressionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override


    protected void convert(BaseViewHolder helper, AuntDetailBean.DataBean.UserimpreBean item) {

        helper.setText(R.id.impression_text, item.getName() + "(" + item.getSum() + ")");

    }
}
