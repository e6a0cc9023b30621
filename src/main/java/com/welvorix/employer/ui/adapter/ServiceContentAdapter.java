/*
 * Shows each service group as its name followed by "：", with its entries' names joined by commas.
 */
package com.welvorix.employer.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderDetailBean;

public class ServiceContentAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.ServedataBean, BaseViewHolder> {
    public ServiceContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.ServedataBean item) {
        helper.setText(R.id.tv_title, item.getName() + "：");
        // Each name gets a leading comma, and `substring(1)` drops the first one. For example,
        // entries A and B build ",A,B" and then show "A,B". Empty data clears the content, and a
        // null data list would throw.
        String names = "";
        for (int i = 0; i < item.getData().size(); i++) {
            names = names + "," + item.getData().get(i).name;
        }
        if(!TextUtils.isEmpty(names)){
            helper.setText(R.id.tv_content, names.substring(1, names.length()));
        }else{
            helper.setText(R.id.tv_content, "");
        }
    }
}
